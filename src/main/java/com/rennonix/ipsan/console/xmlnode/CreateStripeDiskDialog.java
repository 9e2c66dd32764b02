/*
 * Shows a modal dialog in which the user picks at least two same-sized, same-model physical
 * devices and a chunk size, SCSI ID and LUN, then creates a stripe device from them. Construction
 * runs loadConfigInfo first: it checks the failover setup and builds one row per "fc" device with
 * a base availability status. It also picks a default free SCSI ID and LUN; if any step fails, the
 * layout is never built and show() does nothing. While the user ticks rows, updateAvailability
 * relabels every other available row against the first ticked device, and the renderers and the
 * checkbox editor read those labels to colour rows and block bad picks. OK runs processStripeSet,
 * which opens transactions on the server and any failover partner, then runs updateStripeSet
 * inside a TaskProcessDialog. updateStripeSet issues the create RPC, resyncs the XML, virtualizes
 * the disk and repeats the stripe on the partner.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.SCSIAddress;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XDeviceAlias;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XStripeDevice;
import com.rennonix.ipsan.xmlconfig.XStripeElement;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

/*******************************************************************************
 *
 * MODULE CreateStripeDiskDialog
 *
 * DESCRIPTION Dialog which provides gui to create a stripe device.
 *
 *******************************************************************************/
public class CreateStripeDiskDialog extends FSJDialog {
	/**
	 * Used as internal horizontal padding (ipadx) for the chunk-size combo and both spinners, not
	 * as their full width.
	 */
	static final int DATAENTRY_WIDTH = 40;
	/**
	 * Pixel size of the coloured status squares drawn in the availability column and in the two
	 * legend labels.
	 */
	static final int SMALL_ICON_WIDTH = 8, SMALL_ICON_HEIGHT = 8;
	int DEFAULT_MARGIN = 20;

	/**
	 * Availability codes. Only PD_AVAILABLE (0) lets a row be ticked or striped;
	 * getAvailabilityStr and getAvailabilityMessage map every other code to its label and its
	 * explanatory message.
	 */
	static final int PD_AVAILABLE = 0;
	static final int IN_OTHER_STRIPE_SET = 10001;
	static final int DIFF_SIZE = 10002;
	static final int DIFF_VENDOR = 10003;
	static final int DIFF_PRODUCTID = 10004;
	static final int DIFF_REVISION = 10005;
	static final int NOT_RESERVED = 10006;
	static final int DEVICE_PATH_CONFLICT = 10007;
	static final int FSID_NOT_RELIABLE = 10008;
	static final int FSID_NOT_FOUND_ON_PARTNER = 10009;

	static final int MIN_CHUNKSIZE = 0;// 1KB
	/**
	 * The combo lists 2 to the power i for i from MIN_CHUNKSIZE up to but not including
	 * MAX_CHUNKSIZE, giving 1, 2, 4, 8, 16, 32 and 64.
	 */
	static final int MAX_CHUNKSIZE = 7;
	/**
	 * Exponent of the preselected entry: 2^6 gives "64", which is one of the listed strings, so
	 * setSelectedItem finds it.
	 */
	static final int DEFAULT_CHUNKSIZE = 6;

	static final int ERROR_CONFIG_CHANGED = 1;
	static final int ERROR_BEGIN_TRANSACTION = 2;
	static final int END_PROCESSING = 3;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	/**
	 * Kept for the detail buttons and the legend icons, which are created with the parent frame.
	 */
	Frame m_parent = null;
	// buttons
	JButton OkButton = new JButton(CommonStr.btnOk_text);
	JButton cancelButton = new JButton(CommonStr.btnCancel_text);

	// member vars
	int m_nSelected = 0;

	JLabel lblSubTitle = new JLabel();
	JTextArea txtAreaDesc = new JTextArea();

	JLabel lblChunkSize = new JLabel();
	JComboBox comboChunkSize = new JComboBox();
	JLabel lblKB = new JLabel();
	JLabel lblChunkSizeRange = new JLabel();

	JLabel lblSCSIID = new JLabel();
	FSJSpinner numFldSCSIID = new FSJSpinner();
	JLabel lblSCSIIDRange = new JLabel();

	JLabel lblLUN = new JLabel();
	FSJSpinner numFldLUN = new FSJSpinner();
	JLabel lblLUNRange = new JLabel();

	DataTable tableDevices = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	/**
	 * The editor-side checkbox, which also answers which rows may be ticked;
	 * m_chkboxSelectionValue is only used to paint unedited cells.
	 */
	MultiSelectionCheckBox m_chkboxSelection = null;
	JCheckBox m_chkboxSelectionValue = new JCheckBox();

	DataTableColumns columnsPhysicalDevices = new DataTableColumns();

	AvailabilityCellRenderer availabilityCellRenderer = null;
	DeviceDetailCellRenderer detailCellRenderer = null;

	JScrollPane spane4Resources = null;

	JCheckBox chkboxListAll = new JCheckBox(XmlNodeStr.ShowAllDevices_text);
	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();

	JLabel lblErrorLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();

	/**
	 * Colours returned by the two setSelectionBackground calls in createDeviceTable, handed on to
	 * the selection renderer.
	 */
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;

	/**
	 * Two shared buttons: the detail renderer returns one of them for every row, chosen by
	 * hasDeviceDetail.
	 */
	JButton btnDeviceDetail = new JButton();
	JButton btnDisableDetail = new JButton();

	/**
	 * Filled by loadConfigInfo from the first unused SCSI ID and LUN, then written into the
	 * spinners by createDeviceTable, so loadConfigInfo must run before the table is built.
	 */
	int defaultSCSI = 0;// default scsi id
	int defaultLUN = 0;

	/**
	 * One Vector per device, in the column order declared in createDeviceTable: ticked Boolean,
	 * name, ACSL string, size in MB, availability label, the XPhysicalDev itself, and the Integer
	 * base status. Built once, then filtered by getDeviceList.
	 */
	Vector m_deviceList = null;
	GuiPhysicalDevCategory m_guipdc = null;
	GuiSANBridge m_guisb = null;

	/**
	 * Failover partner's node, set only when the server has an active-active failover setup and
	 * the partner is logged in. When non-null, devices are checked against the partner and the
	 * stripe is added there too.
	 */
	GuiSANBridge m_guisbFO = null;

	/**
	 * The single TaskInfo's m_nStatus receives updateStripeSet's return code, and processStripeSet
	 * reads it once the task dialog's show() returns.
	 */
	TaskProcessDialog m_taskProcessDlg = null;
	TaskInfo[] m_taskInfoList = null;

	int m_lastOperation = Global.OP_CANCELED;

	String m_strTitle = "";

	/**
	 * Formats the sector count in the detail dialog with the default locale's grouping.
	 */
	DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

	ImageIcon pdsIcon = Gallery.getImageIcon("tree_harddisk.gif");
	ImageIcon pdIcon = Gallery.getImageIcon("tree_harddisk.gif");
	/**
	 * Supplies the table, highlight and dialog colours; the cast requires Global.frame to be a
	 * ConsoleFrame.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage();

	/**
	 * Builds the dialog only when guipdc resolves to a SANBridge node and loadConfigInfo passes.
	 * Otherwise it returns early with the layout unbuilt, and show() then refuses to display, so
	 * callers can construct and show without checking. loadConfigInfo shows its own error message;
	 * the two null cases return silently.
	 */
	public CreateStripeDiskDialog(Frame parentFrame, GuiPhysicalDevCategory guipdc) {
		super(parentFrame, XmlNodeStr.CreateStripeSet_title, true);// create modal dialog

		m_guipdc = guipdc;
		m_parent = parentFrame;
		m_strTitle = XmlNodeStr.CreateStripeSet_title;

		if (m_guipdc == null)
			return; // invalid object
		m_guisb = GuiUtil.getGuiSANBridge(m_guipdc);
		if (m_guisb == null)
			return; // invalid device category object

		// Clearing both references is what makes show() a no-op after a failed validation; none of
		// the widgets below are laid out in that case.
		if (!loadConfigInfo()) {
			m_guisb = null;
			m_guipdc = null;
			return;
		}

		// Starts in filtered mode, matching the filtered row list loaded a few lines below.
		chkboxListAll.setSelected(false);

		OkButton.setMnemonic((int) XmlNodeStr.CreateStripeDiskDialog_Mnemonic_OkButton.charAt(0));
		cancelButton.setMnemonic((int) XmlNodeStr.CreateStripeDiskDialog_Mnemonic_cancelButton.charAt(0));

		JPanel tablePanel = new JPanel();
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(OkButton);
		btnPanel.add(cancelButton);

		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(etchedBorderLowered);
		createDeviceTable(tablePanel);

		// Only rows whose availability label reads Available are shown at first.
		Vector tableRows = getDeviceList(false);
		if (tableRows != null)
			tableDevices.initDataTable(tableRows);

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(tablePanel, BorderLayout.CENTER);
		this.getContentPane().add(btnPanel, BorderLayout.SOUTH);

		// listen to the checkbox action event
		chkboxListAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Vector info = getDeviceList(chkboxListAll.isSelected());
				tableDevices.initDataTable(info);
				setButtonStatus();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				endDialog();
			}
		});

		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SelectAll(true);
				setButtonStatus();
			}
		});
		btnDeSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SelectAll(false);
				setButtonStatus();
			}
		});

		OkButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// If isConfigChanged reports that the server configuration moved since the dialog
				// opened, the dialog closes without creating anything.
				if (m_guisb.isConfigChanged(CreateStripeDiskDialog.this)) {
					endDialog();
					return;
				}

				// A ticked device with aliases is reached over several paths; the user must
				// confirm, and Cancel leaves the dialog open with its selection intact.
				if (CreateStripeDiskDialog.this.isMutiplePathsDeviceSelected()) {
					int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
							XmlNodeStr.StripingMultiPathDeviceWarning_text, m_strTitle, JOptionPane.OK_CANCEL_OPTION,
							JOptionPane.WARNING_MESSAGE);
					if (reply != JOptionPane.OK_OPTION)
						return;
				}

				processStripeSet();
			}
		});

		// OK starts disabled because no row is ticked yet; setButtonStatus needs at least two.
		setButtonStatus();

		this.getRootPane().setDefaultButton(OkButton);

		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		// Intended tab order: chunk size, SCSI ID, LUN, device table, OK, Cancel, with focus
		// starting on the chunk-size combo.
		focusPolicy.setFirstCustomFocusableComponent(comboChunkSize);
		focusPolicy.setNextCustomFocusableComponent(numFldSCSIID);
		focusPolicy.setNextCustomFocusableComponent(numFldLUN);
		focusPolicy.setNextCustomFocusableComponent(tableDevices);
		focusPolicy.setNextCustomFocusableComponent(OkButton);
		focusPolicy.setNextCustomFocusableComponent(cancelButton);
		focusPolicy.setImplicitDownCycleTraversal(true);
		comboChunkSize.requestFocus();

		this.setResizable(true);
		this.pack();
		this.pack();

	}

	/**
	 * Shared exit for Cancel, a changed configuration and the end of processing; dispose releases
	 * the window after hiding it.
	 */
	void endDialog() {
		this.setVisible(false);
		this.dispose();
	}

	// create the device table
	// 1. create the fixed message box panel
	// 2. create the table panel and the table model
	// 3. create the button panel
	// ---------------------------------------------------------
	public void createDeviceTable(JPanel parentPanel) {
		// GridBag row counter; row++ moves to the next line, and a gridwidth of 0
		// (GridBagConstraints.REMAINDER) lets a component fill the rest of its row.
		int row = 0;

		lblSubTitle.setText(XmlNodeStr.StripSet_SubTitle_text);
		lblSubTitle.setForeground(ConsoleFontTable.getFontColor());
		lblSubTitle.setFont(ConsoleFontTable.Dialog_Bold_11);
		lblSubTitle.setOpaque(false);
		lblSubTitle.setIcon(pdsIcon);
		parentPanel.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, DEFAULT_MARGIN, 4, 0), 0, 0));

		Util.setTextAreaProperties(txtAreaDesc, XmlNodeStr.StripeSet_Instruction_text,
				ConsoleFontTable.Dialog_Plain_11, Color.black);
		parentPanel.add(txtAreaDesc, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, DEFAULT_MARGIN + 25, 0, DEFAULT_MARGIN), 0, 0));

		lblChunkSize.setText(XmlNodeStr.StripSet_ChunkSize_text);
		lblChunkSize.setForeground(ConsoleFontTable.getFontColor());
		lblChunkSize.setFont(ConsoleFontTable.Dialog_Bold_11);
		lblChunkSize.setOpaque(false);
		parentPanel.add(lblChunkSize, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, DEFAULT_MARGIN + 25, 0, 0), 0, 0));

		// Adds the strings "1" through "64"; updateStripeSet parses the selected string back with
		// Integer.parseInt, so entries must stay plain decimal integers.
		for (int i = MIN_CHUNKSIZE; i < MAX_CHUNKSIZE; i++) {
			comboChunkSize.addItem(String.valueOf((int) Math.pow(2, i)));
		}
		comboChunkSize.setSelectedItem(String.valueOf((int) Math.pow(2, DEFAULT_CHUNKSIZE)));
		parentPanel.add(comboChunkSize, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 2, 0, 0), DATAENTRY_WIDTH, 0));

		new JLabel();
		lblKB.setText(XmlNodeStr.lblKB_text);
		lblKB.setFont(ConsoleFontTable.Dialog_Bold_11);
		lblKB.setForeground(ConsoleFontTable.getFontColor());
		parentPanel.add(lblKB, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 2, 0, 0), 0, 0));

		JLabel lblChunkSizeRange = new JLabel();
		lblChunkSizeRange.setText(XmlNodeStr.lblChunkSizeRange_text);
		lblChunkSizeRange.setFont(ConsoleFontTable.Dialog_Plain_11);
		lblChunkSizeRange.setForeground(ConsoleFontTable.getFontColor());
		parentPanel.add(lblChunkSizeRange, new GridBagConstraints(3, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 2, 0, 0), 0, 0));

		lblSCSIID.setText(XmlNodeStr.lblSCSIID_text);
		lblSCSIID.setForeground(ConsoleFontTable.getFontColor());
		lblSCSIID.setFont(ConsoleFontTable.Dialog_Bold_11);
		lblSCSIID.setOpaque(false);
		parentPanel.add(lblSCSIID, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, DEFAULT_MARGIN + 25, 0, 0), 0, 0));

		// The SCSI ID spinner accepts 0 to 15, though processStripeSet still rejects 7 when OK is
		// pressed.
		numFldSCSIID.setMinValue(new Integer(0));
		numFldSCSIID.setMaxValue(new Integer(15));
		numFldSCSIID.setFont(ConsoleFontTable.Dialog_Plain_11);
		numFldSCSIID.setForeground(ConsoleFontTable.getFontColor());
		numFldSCSIID.setText(String.valueOf(defaultSCSI));

		parentPanel.add(numFldSCSIID, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 0, 0), DATAENTRY_WIDTH, 0));

		JLabel lblSCSIIDRange = new JLabel();
		lblSCSIIDRange.setText(XmlNodeStr.lblSCSIIDRange_text);
		lblSCSIIDRange.setFont(ConsoleFontTable.Dialog_Plain_11);
		lblSCSIIDRange.setForeground(ConsoleFontTable.getFontColor());
		parentPanel.add(lblSCSIIDRange, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 0, DEFAULT_MARGIN), 0, 0));

		lblLUN.setText(XmlNodeStr.lblLUN_text);
		lblLUN.setForeground(ConsoleFontTable.getFontColor());
		lblLUN.setFont(ConsoleFontTable.Dialog_Bold_11);
		lblLUN.setOpaque(false);
		parentPanel.add(lblLUN, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, DEFAULT_MARGIN, 0, 0), 0, 0));

		// LUN range is 0 to 63; the default from loadConfigInfo is shown as the initial text.
		numFldLUN.setMinValue(new Integer(0));
		numFldLUN.setMaxValue(new Integer(63));
		numFldLUN.setFont(ConsoleFontTable.Dialog_Plain_11);
		numFldLUN.setForeground(ConsoleFontTable.getFontColor());
		numFldLUN.setText(String.valueOf(defaultLUN));
		parentPanel.add(numFldLUN, new GridBagConstraints(5, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 0, 0), DATAENTRY_WIDTH, 0));

		JLabel lblLUNRange = new JLabel();
		lblLUNRange.setText(XmlNodeStr.lblLUNRange_text);
		lblLUNRange.setFont(ConsoleFontTable.Dialog_Plain_11);
		lblLUNRange.setForeground(ConsoleFontTable.getFontColor());
		parentPanel.add(lblLUNRange, new GridBagConstraints(6, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 0, DEFAULT_MARGIN), 0, 0));

		// The column order here must match the order in which loadDeviceList appends values to
		// each row Vector, because rows are read back by column index.
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected, String.class,
				2, 18, 18);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_DeviceName, String.class,
				0, 160, 160);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class,
				0, 40, 40);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_Size, Long.class, 0,
				40, 40);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_Availability, Boolean.class,
				0, 160, 160);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_Detail, String.class,
				3, 18, 18);
		// used to store the value for refresh
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_Status, String.class, 0, 90, 90);
		// hide the status column
		columnsPhysicalDevices.setVisibleColumns(columnsPhysicalDevices.getColumnCount() - 1);

		DataTableInfo tableInfoDevices = new DataTableInfo(new Dimension(480, 120), 4,
				1, columnsPhysicalDevices, 0);
		tableDevices = new DataTable(tableInfoDevices);
		tableDevices.setBorder(bevelBorderLowered);

		JScrollPane spane4Devices = new JScrollPane(tableDevices);
		parentPanel.add(spane4Devices, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(2, DEFAULT_MARGIN, 2, DEFAULT_MARGIN), 0, 0));
		tableDevices.setColumnRenderer(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_DeviceName),
				new PDCellRenderer());

		selectionBk_hasFocus = tableDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = tableDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

		int nIndexSelection = tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected);
		// A row can be ticked only while its availability label maps to the normal colour, so rows
		// relabelled as incompatible after the first pick cannot be ticked.
		m_chkboxSelection = new MultiSelectionCheckBox(tableDevices, tableDevices
				.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected)) {
			public boolean isSelectable(int row) {
				Color statusColor = CreateStripeDiskDialog.this.getAvailabilityStatusColor(row);
				return statusColor.equals(ColorTable.getNormalColor());
			}
		};
		// Any tick or untick through this checkbox re-evaluates Select All, Deselect All and OK.
		m_chkboxSelection.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setButtonStatus();
			}
		});

		m_chkboxSelection.setBackground(m_accPkg.getDialogBackgroundColor());
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		tableDevices.setColumnCellEditor(nIndexSelection, cellEditorSelection);

		cellRendererSelection = tableDevices.createSelectionCellRenderer(m_chkboxSelectionValue);
		tableDevices.setColumnRenderer(nIndexSelection, cellRendererSelection);
		// A single click toggles the checkbox instead of the default double click.
		cellEditorSelection.setClickCountToStart(1);

		TableColumnModel tcm = tableDevices.getColumnModel();
		tcm.getColumn(nIndexSelection).setMinWidth(18);
		tcm.getColumn(nIndexSelection).setMaxWidth(18);

		// Row selection is made invisible by matching the normal colours; the ticked checkbox is
		// the only visible sign of a pick.
		tableDevices.setSelectionForeground(tableDevices.getForeground());
		tableDevices.setSelectionBackground(tableDevices.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

		availabilityCellRenderer = new AvailabilityCellRenderer();
		tableDevices.setColumnRenderer(
				tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Availability), availabilityCellRenderer);

		// One enabled and one disabled arrow button; the detail renderer paints one of them in
		// every row, and the detail editor opens the device dialog.
		btnDeviceDetail = new FSDirectionButton(SwingConstants.EAST, m_parent);
		btnDisableDetail = new FSDirectionButton(SwingConstants.EAST, m_parent);
		btnDeviceDetail.setBorder(bevelBorderRaised);
		btnDisableDetail.setBorder(bevelBorderRaised);
		btnDeviceDetail.setEnabled(true);
		btnDisableDetail.setEnabled(false);
		btnDeviceDetail.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewDeviceDetail();
			}
		});

		DeviceDetailCellRenderer detailCellRenderer = new DeviceDetailCellRenderer(btnDeviceDetail);
		tableDevices.setColumnRenderer(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail),
				detailCellRenderer);
		DetailCellEditor detailCellEditor = new DetailCellEditor(btnDeviceDetail);
		tableDevices.setColumnCellEditor(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail),
				detailCellEditor);

		tcm.getColumn(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail)).setMinWidth(18);
		tcm.getColumn(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail)).setMaxWidth(18);

		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);

		JPanel optPanel = new JPanel();
		optPanel.setLayout(new GridBagLayout());
		optPanel.add(btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		optPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		optPanel.add(chkboxListAll, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Legend rows pair a normal-colour and an error-colour square with their explanations,
		// matching the icons drawn by AvailabilityCellRenderer.
		optPanel.add(lblNormalLegend, new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		optPanel.add(lblErrorLegend, new GridBagConstraints(0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));

		lblNormalLegend.setIcon(Util.createIcon(m_parent, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable
				.getNormalColor(), this.getBackground()));
		lblNormalLegend.setText(XmlNodeStr.StripeSetDeviceNormalInstruction_text);
		lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

		lblErrorLegend.setIcon(Util.createIcon(m_parent, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable
				.getErrorColor(), this.getBackground()));
		lblErrorLegend.setText(XmlNodeStr.StripeSetDeviceErrorInstruction_text);
		lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

		parentPanel.add(optPanel, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, DEFAULT_MARGIN, 10, DEFAULT_MARGIN), 0, 0));

	}

	/**
	 * Refuses to display when the constructor bailed out, leaving the dialog undisplayed and
	 * unbuilt.
	 */
	public void show() {
		if (m_guipdc == null || m_guisb == null)
			return;
		super.show();
	}

	/**
	 * Codes with the top bit of the 32-bit value set are treated as server errors. For example,
	 * 0x80000005 (a negative int) masks to 0x80000000 and returns true, while 1092 returns false
	 * and goes to getLocalError.
	 */
	boolean isServerError(int err) {
		if ((Util.int2long(err) & 0x80000000) == 0x80000000)
			return true;
		else
			return false;
	}

	/**
	 * Copies one tick state into every m_deviceList row whose device has the same GUID and
	 * compares equal, so updateStripeSet, which reads m_deviceList, sees what the user ticked in
	 * the table.
	 */
	void updateSelection(XPhysicalDev xpd, boolean isSelected) {
		Vector row = null;
		for (int i = 0; i < m_deviceList.size(); i++) {
			row = (Vector) m_deviceList.elementAt(i);
			XPhysicalDev xpdNext = (XPhysicalDev) row
					.elementAt(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail));
			if (xpdNext.getGuid().equals(xpd.getGuid()) && (xpdNext.compareTo(xpd) == 0)) {
				row.setElementAt(new Boolean(isSelected), tableDevices
						.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
			}
		}
	}

	/**
	 * Maps the two client-side codes 1092 and 1093 to messages filled with the stripe-disk label,
	 * SCSI ID and LUN, tab-separated for Util.formatMessage; any other code yields an empty
	 * string, so the error box shows only its prefix.
	 */
	String getLocalError(int err, int scsi, int lun) {
		if (err == 1092) {
			return Util
					.formatMessage(XmlNodeStr.BlockDeviceNotFound_text, XmlNodeStr.StripeDisk_text + "\t" + scsi + "\t"
							+ lun, "\t");
		} else if (err == 1093) {
			return Util.formatMessage(XmlNodeStr.BlockDeviceNotRefreshed_text, XmlNodeStr.StripeDisk_text + "\t" + scsi
					+ "\t" + lun, "\t");
		} else {
			return "";
		}
	}

	void processStripeSet() {
		int scsi = Integer.parseInt(numFldSCSIID.getText());
		int lun = Integer.parseInt(numFldLUN.getText());

		// SCSI ID 7 is refused here even though the spinner allows it; returning keeps the dialog
		// open for correction.
		if (scsi == 7) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.InvalidSCSIID_text, m_strTitle,
					JOptionPane.ERROR_MESSAGE);
			return;
		} else if (m_guipdc.xpds.isSCSIAndLUNForBlockDeviceInuse(scsi, lun)) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.SCSIAndLunInUse_text,
					m_strTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Copies the tick state of each row currently in the table back into m_deviceList; rows
		// filtered out of the table keep whatever state they already had there.
		for (int i = 0; i < tableDevices.getRowCount(); i++) {
			Boolean selected = (Boolean) tableDevices.getValueAt(i, tableDevices
					.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
			XPhysicalDev xpd = (XPhysicalDev) tableDevices.getValueExAt(i, tableDevices
					.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail));
			updateSelection(xpd, selected.booleanValue());
		}

		// A nonzero result means no transaction was opened and the dialog stays open. If the
		// partner's transaction fails, the primary's already-open transaction is ended and aborted
		// before returning.
		int ret = m_guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), m_strTitle);
		if (ret != 0)
			return;
		else if (m_guisbFO != null) {
			ret = m_guisbFO.beginTransaction(0, true, Global.findTopMostActiveWindow(), m_strTitle);
			if (ret != 0) {
				m_guisb.endTransaction();
				m_guisb.abort();
				return;
			}
		}

		// One task with status 0; StripeSetProcessor overwrites m_nStatus with updateStripeSet's
		// result.
		m_taskInfoList = new TaskInfo[] { new TaskInfo(0, null,
				XmlNodeStr.CreatingStripeSet_text) };
		StripeSetProcessor taskProcessor = new StripeSetProcessor();
		m_taskProcessDlg = new TaskProcessDialog(this, m_strTitle, taskProcessor, m_taskInfoList);
		m_taskProcessDlg.show();

		// Transactions are ended whatever the task returned, before the result is reported.
		m_guisb.endTransaction();
		if (m_guisbFO != null)
			m_guisbFO.endTransaction();

		// A nonzero status shows a server or local message, chosen by isServerError, and logs a
		// level-2 status entry; success logs a level-0 entry. The dialog closes in both cases.
		if (m_taskInfoList[0].m_nStatus != 0) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.CreateStripeSetError_text + " "
					+ (isServerError(m_taskInfoList[0].m_nStatus) ? IPStorError
							.getRPCError(m_taskInfoList[0].m_nStatus)
							: getLocalError(m_taskInfoList[0].m_nStatus, scsi, lun)), m_strTitle,
					JOptionPane.ERROR_MESSAGE);

			((IConsoleFrame) Global.frame).addStatusInfo(m_guisb,
					XmlNodeStr.StatusMsg_FailToCreateStripeSet_text,
					2);
		} else {
			((IConsoleFrame) Global.frame).addStatusInfo(m_guisb,
					XmlNodeStr.StatusMsg_SuccessCreateStripeSet_text,
					0);
		}
		endDialog();
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Module Name: updateStripeSet()
	//
	// Descriptions: create the stripe device on the server (and on the failover
	//               partner, if any) and refresh the configuration
	//
	// ---------------------------------------------------------------------------
	int updateStripeSet() {
		// Returns -1 when the server has no block-device node; otherwise returns the code of the
		// last step it ran: create RPC, XML sync, virtualize, then partner add and sync.
		// Exceptions from syncXML are turned into codes with IPStorError.getErrorCode. The new
		// stripe is added to the local XML model before the RPC is sent.
		int ret = 0;

		if (m_guisb.xsb.getPhysicalResources().getBlockDevices() == null)
			return -1;

		int selectedCount = getSelectedDeviceCount();

		// Sized by the ticked count in the table; the loop below fills one slot per ticked row in
		// m_deviceList whose base status is available.
		SCSIAddress[] scsiList = new SCSIAddress[selectedCount];

		int chunkSize = Integer.parseInt((String) comboChunkSize.getSelectedItem());
		XStripeDevice xsd = new XStripeDevice();
		xsd.setChunkSizeKB(chunkSize);

		int scsi = Integer.parseInt(numFldSCSIID.getText());
		xsd.setSCSI(scsi);

		int lun = Integer.parseInt(numFldLUN.getText());
		xsd.setLUN(lun);

		int sectors = 0;
		int seqNo = 0;
		XStripeElement xse = null;

		for (int i = 0; i < m_deviceList.size(); i++) {
			Vector row = (Vector) m_deviceList.elementAt(i);

			Boolean isSelected = (Boolean) row.elementAt(tableDevices
					.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
			Integer Status = (Integer) row
					.elementAt(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Status));
			XPhysicalDev xpdNext = (XPhysicalDev) row
					.elementAt(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail));

			// Elements get consecutive sequence numbers from 0 in m_deviceList order. For example,
			// ticked rows 1, 3 and 4 become seqNo 0, 1 and 2, and their addresses go in
			// scsiList[0..2].
			if (isSelected.booleanValue() && Status.intValue() == PD_AVAILABLE) {
				xse = new XStripeElement();
				xse.setSeqNo(seqNo++);
				xse.setGuid(xpdNext.getGuid());
				xse.setIsLast(false);

				xsd.addStripeElement(xse);
				// Sectors come from the first ticked device; the others match it in size because
				// incompatible sizes cannot be ticked.
				if (sectors == 0) {
					sectors = (int) xpdNext.getSectors();
					xsd.setSectors(sectors);
				}

				scsiList[seqNo - 1] = new SCSIAddress(xpdNext.getAdapter(), xpdNext.getChannel(), xpdNext.getSCSI(),
						xpdNext.getLUN());
			}
		}

		// Only the element added last keeps isLast true; every earlier one was created with false.
		if (xse != null)
			xse.setIsLast(true);
		m_guisb.xsb.getPhysicalResources().getBlockDevices().addStripeDevice(xsd);

		// One GUID is generated and sent to both servers, so the primary and the partner record
		// the stripe under the same identifier.
		String guid = XmlUtil.generateGuid();
		ret = GuiUtil.BKSCCreateStripeDiskRPC(m_guisb, guid, chunkSize, scsi, lun, sectors, 1, scsiList);
		if (ret == 0) {

			m_taskProcessDlg.setDialogText(XmlNodeStr.RefreshStripeDisk_text);
			try {
				m_guisb.syncXML(false, 1, 1, 1, 1);
			} catch (Exception ex) {
				return IPStorError.getErrorCode(ex);
			}

			// Virtualizing runs only when the physical-devices node and its GUI object exist;
			// otherwise ret stays 0 from the create RPC.
			if (m_guisb.xsb.getPhysicalResources().getPhysicalDevs() != null) {
				GuiPhysicalDevs guipds = (GuiPhysicalDevs) m_guisb.xsb.getPhysicalResources().getPhysicalDevs()
						.getUserObject();
				if (guipds != null) {
					m_taskProcessDlg.setDialogText(XmlNodeStr.VirtualizeStripeDisk_text);
					ret = guipds.virtualizeStripeDisk(scsi, lun, false, false);
				}
			}

			// The partner step runs only after everything on the primary succeeded, and it reuses
			// the same chunk size, SCSI ID, LUN, sectors and address list.
			if (ret == 0 && m_guisbFO != null) {
				m_taskProcessDlg.setDialogText(Util.formatMessage(XmlNodeStr.addStripeDiskOnFailoverPartner_text,
						m_guisbFO.xsb.getName(), "\t"));
				XStripeDevice xsdFO = new XStripeDevice();
				XmlUtil.copyStripeDevice(xsd, xsdFO);

				if (xsdFO != null) {
					m_guisbFO.xsb.getPhysicalResources().getBlockDevices().addStripeDevice(xsdFO);
					ret = GuiUtil
							.BKSCAddStripeDiskRPC(m_guisbFO, guid, chunkSize, scsi, lun, sectors, 1, scsiList);

					if (ret == 0) {
						try {
							m_guisbFO.syncXML(false, 1, 1, 1, 1);
						} catch (Exception ex) {
							return IPStorError.getErrorCode(ex);
						}

					}
				}

			}
		}
		return ret;
	}

	// ---------------------------------------------------------------------------
	// inner class StripeSetProcessor
	// ---------------------------------------------------------------------------

	public class StripeSetProcessor implements ITaskProcessor {
		int m_errorCode = 0;

		public int processTask(TaskInfo currentTaskInfo) {
			currentTaskInfo.m_nStatus = updateStripeSet();
			return currentTaskInfo.m_nStatus;
		}

		public String getErrorMessage(int errorCode) {
			return ""; // do nothing here
		}

		public int getErrorCode() {
			return m_errorCode;
		}
	}

	/**
	 * Select All and Deselect All are disabled while all devices are listed. Otherwise Select All
	 * is enabled while some row is unticked and Deselect All while any row is ticked; OK needs at
	 * least two ticks. For example, 3 rows with 1 ticked enables both buttons but leaves OK
	 * disabled.
	 */
	private void setButtonStatus() {
		int selectedCount = getSelectedDeviceCount();

		if (chkboxListAll.isSelected()) {
			btnSelectAll.setEnabled(false);
			btnDeSelectAll.setEnabled(false);
		} else {
			btnSelectAll.setEnabled(selectedCount < tableDevices.getRowCount());
			btnDeSelectAll.setEnabled(selectedCount > 0);
		}
		OkButton.setEnabled(selectedCount >= 2);
	}

	/**
	 * When selecting, the reference is the first ticked device, or the first row's device if none
	 * is ticked, and only rows that getAvailability finds compatible are ticked. Deselecting
	 * clears every row. For example, unticked rows of 100, 100 and 200 MB end with the first two
	 * ticked and the third skipped as DIFF_SIZE.
	 */
	void SelectAll(boolean bSelect) {
		XPhysicalDev xpdFirst = null;

		if (bSelect)
			xpdFirst = getFirstSelectedDevice();

		for (int i = 0; i < tableDevices.getRowCount(); i++) {

			if (bSelect) {// availability check
				if (xpdFirst == null) {
					xpdFirst = (XPhysicalDev) tableDevices.getValueAt(i, tableDevices
							.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail));
				}

				XPhysicalDev xpd = (XPhysicalDev) tableDevices.getValueAt(i, tableDevices
						.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail));
				Integer pdStatus = (Integer) tableDevices.getValueExAt(i, tableDevices
						.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Status));
				int avail = getAvailability(xpd, pdStatus.intValue(), xpdFirst);
				if (avail != PD_AVAILABLE)
					continue;
			}

			tableDevices.setValueAt(new Boolean(bSelect), i, tableDevices
					.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
		}

		// Relabels rows against the new first ticked device and, in filtered mode, reloads the
		// table.
		updateAvailability();
	}

	/**
	 * Counts ticked rows among those currently in the table, so rows hidden by the filter are not
	 * counted.
	 */
	int getSelectedDeviceCount() {
		int count = 0;
		for (int i = 0; i < tableDevices.getRowCount(); i++) {
			Boolean selected = (Boolean) tableDevices.getValueAt(i, tableDevices
					.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
			if (selected.booleanValue() == true) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Joins adapter, channel, ID and LUN with colons, for example "0:0:3:0".
	 */
	String getACSLStr(XDeviceAlias xda) {
		return "" + xda.getAdapter() + ":" + xda.getChannel() + ":" + xda.getID() + ":" + xda.getLUN();
	}

	String getACSLStr(XSCSIAddress scsiAddr) {
		return "" + scsiAddr.getAdapter() + ":" + scsiAddr.getChannel() + ":" + scsiAddr.getID() + ":"
				+ scsiAddr.getLUN();
	}

	/**
	 * True when at least two devices in the list share a size. For example, sizes [10, 20, 10]
	 * give a base of 10 at startIndex 1, which matches the third entry (count 2), so the result is
	 * true; [10, 20] and lists with fewer than two entries give false.
	 */
	boolean hasMinimumDevicesForStripeSet(Vector devs) {
		for (int startIndex = 1; startIndex < devs.size(); startIndex++) {
			int count = 1;
			XPhysicalDev xpdBase = (XPhysicalDev) devs.elementAt(startIndex - 1);
			for (int i = startIndex; i < devs.size(); i++) {
				XPhysicalDev xpd = (XPhysicalDev) devs.elementAt(i);
				if (xpd.getSize() == xpdBase.getSize()) {
					count++;
				}
			}

			if (count > 1)
				return true;
		}
		return false;
	}

	/**
	 * Runs the checks in order: passive failover is refused, an active-active partner must be
	 * logged in, the "fc" device list must hold a usable pair, and a free SCSI ID and LUN must
	 * exist. Each failure shows its own message and returns false.
	 */
	private boolean loadConfigInfo() {
		// 1. validation for create stripe set on failover setup

		if (m_guisb.xsb.hasFailoverSetup() && !m_guisb.xsb.isActiveActiveFailoverSetup()) {
			// cannot create stripe set on passive failover setup
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(
					XmlNodeStr.NoStripSetForPassiveSecondaryServer_text, m_guisb.xsb.getName(), "\t"), m_strTitle,
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// On the primary side the partner is the configured secondary server, and on the secondary
		// side it is the primary.
		if (m_guisb.xsb.hasFailoverSetup()) {
			String strServerName = null, strServerAlias = null;
			if (m_guisb.xsb.getFailoverPrimary() != null) {
				strServerName = m_guisb.xsb.getFailoverPrimary().getSecondaryServer();
				strServerAlias = m_guisb.xsb.getFailoverPrimary().getGuiExternalName();
			} else {
				strServerName = m_guisb.xsb.getFailoverSecondary().getPrimaryServer();
				strServerAlias = m_guisb.xsb.getFailoverSecondary().getGuiExternalName();
			}

			XSANBridge foPartner = GuiUtil.getLoggedInServer(m_guisb.xsb, strServerName, strServerAlias);
			if (foPartner == null) {
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								Util
										.formatMessage(
												XmlNodeStr.FailOverPartnerNotLoggedForStripeDisk_text,
												m_guisb.xsb.getName() + "\t" + strServerName, "\t"), m_strTitle,
								JOptionPane.ERROR_MESSAGE);
				return false;
			} else {
				m_guisbFO = (GuiSANBridge) foPartner.getUserObject();
			}
		}

		// Only devices whose connection type equals "fc" are listed.
		if (!loadDeviceList("fc"))
			return false;

		int[] idAndLun = m_guipdc.xpds.getFirstUnusedSCSIAndLUNForBlockDevice();
		if (idAndLun != null) {
			defaultSCSI = idAndLun[0];
			defaultLUN = idAndLun[1];
			return true;
		} else {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NoSCSIAndLunAvailForStripSet_text,
					m_strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * Without a partner every device passes. With one, the device's fsid must match exactly one
	 * partner device, and that device's fsid must be reliable. An unreliable match or more than
	 * one match gives FSID_NOT_RELIABLE; no match or no enumeration gives
	 * FSID_NOT_FOUND_ON_PARTNER.
	 */
	private int validateFailOverSetup(XPhysicalDev xpd) {
		if (m_guisbFO != null) {// failover partner available, check physical devices on FO partner
			Enumeration enumPDs = m_guisbFO.xsb.enumPhysicalDevs();
			if (enumPDs == null)
				return FSID_NOT_FOUND_ON_PARTNER;

			int count = 0;
			while (enumPDs.hasMoreElements()) {
				XPhysicalDev xpdFO = (XPhysicalDev) enumPDs.nextElement();
				if (xpdFO != null && xpdFO.getFsid().equals(xpd.getFsid())) {
					count++;
					if (!xpdFO.getIsFsidReliable())
						return FSID_NOT_RELIABLE;
				}
			}

			if (count > 1) // more than one device with same fsid found
				return FSID_NOT_RELIABLE;
			else
				return (count == 1) ? PD_AVAILABLE : FSID_NOT_FOUND_ON_PARTNER;
		}

		return PD_AVAILABLE;
	}

	/**
	 * Builds m_deviceList once; later calls return true at once. Base status is decided in
	 * priority order: not unassigned, unreliable fsid, already in a stripe set, then the failover
	 * check.
	 */
	private boolean loadDeviceList(String connTypeStr) {
		if (m_deviceList != null)
			return true;

		Vector availPDs = new Vector();
		m_deviceList = new Vector();
		XPhysicalDev xpd = null;

		Enumeration enumPDs = m_guipdc.xpds.enumPhysicalDevs();
		int status = PD_AVAILABLE;

		while (enumPDs.hasMoreElements()) {
			xpd = (XPhysicalDev) enumPDs.nextElement();
			if (xpd == null || xpd.getConnectionType().equals(connTypeStr) == false)
				continue;

			status = PD_AVAILABLE;
			Vector row = new Vector();
			row.add(new Boolean(false));
			row.add(xpd.getName());
			row.add(getACSLStr(xpd.getSCSIAddress()));
			// Size is shown in MB, while the compatibility checks compare the device's raw getSize
			// values.
			row.add(new Long(Util.toMB(xpd.getSize())));

			if (!xpd.isUnassigned()) {
				status = NOT_RESERVED;
			} else if (!xpd.getIsFsidReliable()) {
				status = FSID_NOT_RELIABLE;
			} else {
				XPhysicalDev xpdss = m_guisb.xsb.findStripeSetByGuid(xpd.getGuid());
				if (xpdss != null) {
					status = IN_OTHER_STRIPE_SET;// in stripeDisk list
				} else {
					status = validateFailOverSetup(xpd);
				}
			}

			row.add(getAvailabilityStr(status));
			row.add(xpd);
			row.add(new Integer(status));

			m_deviceList.add(row);

			if (status == PD_AVAILABLE)
				availPDs.add(xpd);
		}

		// Fails when no two available devices share a size, because a stripe set needs at least
		// two equal-sized members.
		if (!hasMinimumDevicesForStripeSet(availPDs)) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NoDeviceAvailForStripSet_text,
					m_strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;
	}

	/**
	 * Filters on the availability label rather than the base status, so rows relabelled after a
	 * pick (DIFF_SIZE and the like) drop out of the filtered view; both sides are trimmed before
	 * comparing.
	 */
	private Vector getDeviceList(boolean listAll) {
		Vector devList = new Vector();
		for (int i = 0; i < m_deviceList.size(); i++) {
			Vector row = (Vector) m_deviceList.elementAt(i);

			String availStr = (String) row.elementAt(columnsPhysicalDevices
					.findColumn(XmlNodeStr.PhysicalDeviceTableColumn_Availability));
			if (listAll || availStr.trim().equals(XmlNodeStr.Availability_Value_Available.trim()))
				devList.add(row);
		}
		return devList;
	}

	/**
	 * The reference is the first ticked device in the table. Only rows whose base status is
	 * available are touched: with no reference they are reset to Available. Otherwise each
	 * non-reference row gets the label of its first mismatch, checked in the order size, vendor,
	 * product, revision. For example, a 200 MB row against a 100 MB reference shows the size label
	 * even if its vendor also differs.
	 */
	void updateAvailability() {
		XPhysicalDev xpdFirst = getFirstSelectedDevice();

		for (int i = 0; i < m_deviceList.size(); i++) {
			Vector pdRow = (Vector) m_deviceList.elementAt(i);

			Integer pdStatus = (Integer) pdRow.elementAt(tableDevices
					.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Status));
			XPhysicalDev xpd = (XPhysicalDev) pdRow.elementAt(tableDevices
					.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail));

			if (pdStatus.intValue() == PD_AVAILABLE) {
				if (xpdFirst == null) {// reset all to available
					pdRow.setElementAt(getAvailabilityStr(PD_AVAILABLE), tableDevices
							.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Availability));
				} else if (xpdFirst != null && xpd != xpdFirst) {
					if (xpdFirst.getSize() != xpd.getSize()) {
						pdRow.setElementAt(getAvailabilityStr(DIFF_SIZE), tableDevices
								.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Availability));
					} else if (!xpd.getInquiryString().getVendorID().equals(
							xpdFirst.getInquiryString().getVendorID())) {
						pdRow.setElementAt(getAvailabilityStr(DIFF_VENDOR), tableDevices
								.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Availability));
					} else if (!xpd.getInquiryString().getProductID().equals(
							xpdFirst.getInquiryString().getProductID())) {
						pdRow.setElementAt(getAvailabilityStr(DIFF_PRODUCTID), tableDevices
								.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Availability));
					} else if (!xpd.getInquiryString().getProductRevisionLevel().equals(
							xpdFirst.getInquiryString().getProductRevisionLevel())) {
						pdRow.setElementAt(getAvailabilityStr(DIFF_REVISION), tableDevices
								.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Availability));
					}
				}
			}
		}

		// In filtered mode the table is rebuilt so newly incompatible rows disappear; with all
		// rows listed, the table is left as it is.
		if (!chkboxListAll.isSelected()) {
			Vector tableRows = getDeviceList(false);
			if (tableRows != null)
				tableDevices.initDataTable(tableRows);
		}
	}

	/**
	 * A base status other than available is returned unchanged. Otherwise the device is compared
	 * with the given reference, or the first ticked device if none is given, in the order size,
	 * vendor, product, revision. With no reference, or when the device is the reference, the
	 * result is PD_AVAILABLE.
	 */
	int getAvailability(XPhysicalDev xpd, int status, XPhysicalDev _xpdFirst) {
		if (status != PD_AVAILABLE)
			return status;

		XPhysicalDev xpdFirst = (_xpdFirst == null) ? getFirstSelectedDevice() : _xpdFirst;
		if (xpdFirst != null) {
			if (xpd.getSize() != xpdFirst.getSize()) {
				return DIFF_SIZE;
			} else if (!xpd.getInquiryString().getVendorID().equals(xpdFirst.getInquiryString().getVendorID())) {
				return DIFF_VENDOR;
			} else if (!xpd.getInquiryString().getProductID().equals(xpdFirst.getInquiryString().getProductID())) {
				return DIFF_PRODUCTID;
			} else if (!xpd.getInquiryString().getProductRevisionLevel().equals(
					xpdFirst.getInquiryString().getProductRevisionLevel())) {
				return DIFF_REVISION;
			}
		}

		return PD_AVAILABLE;
	}

	// *****************************************************************************************
	// selection cell editor
	// *****************************************************************************************

	class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox) {
			super(chkbox);
			// Every finished or cancelled edit relabels the rows and re-evaluates the buttons
			// through SelectionEditorListener.
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}

		public Object getCellEditorValue() {
			int row = tableDevices.getEditingRow();
			XPhysicalDev xpd = null;

			if (m_chkbox.isSelected()) {
				Integer pdStatus = (Integer) tableDevices.getValueExAt(row,
						tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Status));
				xpd = (XPhysicalDev) tableDevices.getValueExAt(row, tableDevices
						.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail));
				XPhysicalDev xpdFirst = getFirstSelectedDevice();

				int avail = getAvailability(xpd, pdStatus.intValue(), xpdFirst);
				if (avail != PD_AVAILABLE) {
					m_chkbox.setSelected(false);

					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), getAvailabilityMessage(avail, xpd,
							xpdFirst), m_strTitle, JOptionPane.ERROR_MESSAGE);
					return new Boolean(false);
				}
			}

			return new Boolean(m_chkbox.isSelected());
		}
	}

	class SelectionEditorListener implements CellEditorListener {
		public void editingStopped(ChangeEvent e) {
			updateAvailability();

			setButtonStatus();
		}

		public void editingCanceled(ChangeEvent e) {
			updateAvailability();
			setButtonStatus();
		}
	}

	// *****************************************************************************************
	// Availability cell renderer
	// *****************************************************************************************

	class AvailabilityCellRenderer extends DefaultTableCellRenderer {
		public AvailabilityCellRenderer() {
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int col) {
			JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));

			Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
			Color m_foreground = ConsoleFontTable.getFontColor();

			Color m_background = m_accPkg.getDataTableBackgroundColor();

			label.setForeground(m_foreground);
			Color bkColor = m_background;
			label.setBackground(bkColor);
			label.setFont(m_fontNormal);

			Color iconColor = getAvailabilityStatusColor(row);
			ImageIcon icon = Util.createIcon(CreateStripeDiskDialog.this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT,
					iconColor, bkColor);
			label.setIcon(icon);

			return label;
		}
	}

	/**
	 * The normal colour only when the row's label equals the Available label after trimming; every
	 * other label gives the error colour. The result drives both the icon and whether a row may be
	 * ticked.
	 */
	Color getAvailabilityStatusColor(int row) {
		String availStr = (String) tableDevices.getValueExAt(row, tableDevices
				.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Availability));
		if (availStr.trim().equals(XmlNodeStr.Availability_Value_Available.trim()))
			return ColorTable.getNormalColor();
		else
			return ColorTable.getErrorColor();
	}

	public int getOperationStatus() {
		return m_lastOperation;
	}

	/**
	 * Builds the message shown when a tick is refused. The DIFF_* cases print the device's value
	 * beside the reference's, and the size case prints MB and sectors for both. Arguments are
	 * tab-separated for Util.formatMessage; any other code yields an empty string.
	 */
	String getAvailabilityMessage(int nAvail, XPhysicalDev xpd, XPhysicalDev xpdRef) {
		switch (nAvail) {
		case IN_OTHER_STRIPE_SET:
			// findStripeSetByGuid returns the device whose stripe set holds this GUID; its name is
			// printed in the message.
			XPhysicalDev xpdss = m_guisb.xsb.findStripeSetByGuid(xpd.getGuid());
			return Util.formatMessage(XmlNodeStr.Already_In_StripeSet, xpdss.getName(), "\t");
		case DIFF_SIZE:
			return Util.formatMessage(XmlNodeStr.Diff_Size, Util.toMB(xpd.getSize()) + "\t" + xpd.getSectors() + "\t"
					+ Util.toMB(xpdRef.getSize()) + "\t" + xpdRef.getSectors(), "\t");
		case DIFF_VENDOR:
			return Util.formatMessage(XmlNodeStr.Diff_Vendor, xpd.getInquiryString().getVendorID() + "\t"
					+ xpdRef.getInquiryString().getVendorID(), "\t");
		case DIFF_PRODUCTID:
			return Util.formatMessage(XmlNodeStr.Diff_ProductID, xpd.getInquiryString().getProductID() + "\t"
					+ xpdRef.getInquiryString().getProductID(), "\t");
		case DIFF_REVISION:
			return Util.formatMessage(XmlNodeStr.Diff_Revision, xpd.getInquiryString().getProductRevisionLevel() + "\t"
					+ xpdRef.getInquiryString().getProductRevisionLevel(), "\t");
		case NOT_RESERVED:
			return Util.formatMessage(XmlNodeStr.Invalid_Device_Category, XmlUtil.getCategoryStr(xpd.getCategory()),
					"\t");
		case DEVICE_PATH_CONFLICT:
			return XmlNodeStr.Device_Path_Conflict;
		case FSID_NOT_RELIABLE:
			return Util.formatMessage(XmlNodeStr.FSID_Not_Reliable, xpd.getFsid() + "\t" + xpd.getName() + "\t", "\t");
		case FSID_NOT_FOUND_ON_PARTNER:
			return Util.formatMessage(XmlNodeStr.FSID_Not_On_FO_Partner, xpd.getFsid() + "\t" + xpd.getName() + "\t"
					+ m_guisbFO.xsb.getName(), "\t");
		default:
			return "";
		}
	}

	/**
	 * Returns the label for each code. getDeviceList and getAvailabilityStatusColor compare
	 * against the Available label, so it is the one value that lets a row be shown in filtered
	 * mode and be ticked.
	 */
	String getAvailabilityStr(int nAvail) {
		switch (nAvail) {
		case PD_AVAILABLE:
			return XmlNodeStr.Availability_Value_Available;
		case IN_OTHER_STRIPE_SET:
			return XmlNodeStr.Availability_Value_Already_In_StripeSet;
		case DIFF_SIZE:
			return XmlNodeStr.Availability_Value_Diff_Size;
		case DIFF_VENDOR:
			return XmlNodeStr.Availability_Value_Diff_Vendor;
		case DIFF_PRODUCTID:
			return XmlNodeStr.Availability_Value_Diff_ProductID;
		case DIFF_REVISION:
			return XmlNodeStr.Availability_Value_Diff_Revision;
		case NOT_RESERVED:
			return XmlNodeStr.Availability_Value_Invalid_Device_Category;
		case DEVICE_PATH_CONFLICT:
			return XmlNodeStr.Availability_Value_Device_Path_Conflict;
		case FSID_NOT_RELIABLE:
			return XmlNodeStr.Availability_Value_FSID_Not_Reliable;
		case FSID_NOT_FOUND_ON_PARTNER:
			return XmlNodeStr.Availability_Value_FSID_Not_On_FO_Partner;
		default:
			return "";
		}
	}

	// *Cell Renderer class for tableDevices
	// //////////////////////////////////////////////////////////////////////////////////
	// Module Name: PDCellRenderer
	//
	// Descriptions: Display the icon corresponding to device in tree
	//
	// ---------------------------------------------------------------------------------
	public class PDCellRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(javax.swing.JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// Icon comes from the device's GuiPhysicalDev user object, so every listed device must
			// carry one.
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (c instanceof JComponent)
			{
	            JComponent j = (JComponent) c;
	            j.setBorder( new EmptyBorder( new Insets( 1, 2, 1, 1 ) ) ); // top left bottom right
	        }

			JLabel l = (JLabel) c;
			XPhysicalDev xpd = (XPhysicalDev) tableDevices.getValueExAt(row, tableDevices.
					getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail));
			l.setIcon(Gallery.getImageIcon(((GuiPhysicalDev)xpd.getUserObject()).getSmallIconName()));

	        return c;
		}
	}

	// editor for the detail column
	// **********************************************************************
	class DetailCellEditor extends AbstractCellEditor implements TableCellEditor {
		JButton m_btn = null;

		public DetailCellEditor(JButton btn) {
			m_btn = btn;
		}

		/**
		 * Returns the device already stored in the selected row, so the cell's value is unchanged.
		 */
		public Object getCellEditorValue() {
			Object o = tableDevices.getValueExAt(tableDevices.getSelectedRow(), tableDevices
					.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail));
			return o;
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			table.setRowSelectionInterval(row, row);
			viewDeviceDetail();
			return null;
		}

		public Component getComponent() {
			return m_btn;
		}

		public int getClickCountToStart() {
			return 1;
		}
	}

	/**
	 * Does nothing without a selected row. Otherwise it lists name, vendor, product, revision and
	 * the grouped sector count, followed by each alias's ACSL string, and caps the dialog height
	 * at 400 pixels.
	 */
	private void viewDeviceDetail() {
		int selRow = tableDevices.getSelectedRow();
		if (selRow < 0)
			return;

		XPhysicalDev xpd = (XPhysicalDev) tableDevices.getValueExAt(selRow, tableDevices
				.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail));

		InfoDialog.InfoList infoList = InfoDialog.createInfoList();

		infoList.addNameValuePair(XmlNodeStr.lblName_text, ConsoleFontTable.Dialog_Plain_11, xpd.getName(),
				ConsoleFontTable.Dialog_Plain_11, pdIcon);
		infoList.addNameValuePair(XmlNodeStr.lblVendorID_text, ConsoleFontTable.Dialog_Bold_11, xpd.getInquiryString()
				.getVendorID(), ConsoleFontTable.Dialog_Plain_11, null);
		infoList.addNameValuePair(XmlNodeStr.lblProductID_text, ConsoleFontTable.Dialog_Plain_11, xpd
				.getInquiryString().getProductID(), ConsoleFontTable.Dialog_Plain_11, null);
		infoList.addNameValuePair(XmlNodeStr.lblRevision_text, ConsoleFontTable.Dialog_Plain_11, xpd.getInquiryString()
				.getProductRevisionLevel(), ConsoleFontTable.Dialog_Plain_11, null);
		infoList.addNameValuePair(XmlNodeStr.lblSectors_text, ConsoleFontTable.Dialog_Plain_11, "" + df.format(xpd.getSectors()),
				ConsoleFontTable.Dialog_Plain_11, null);

		infoList.addNameValuePair(" ", " ", null);
		if (xpd.hasDeviceAlias()) {
			infoList.addInfo(XmlNodeStr.DeviceAliases_text, null, ConsoleFontTable.Dialog_Plain_11, Color.black,
					2);

			String strAliases = "";
			Enumeration enumDA = xpd.enumDeviceAliases();
			while (enumDA.hasMoreElements()) {
				XDeviceAlias xda = (XDeviceAlias) enumDA.nextElement();
				// Joins alias lines with newlines, adding one only after the first line so the
				// text has no leading break.
				strAliases += (strAliases.length() > 0 ? "\n" : "")
						+ Util.formatMessage(XmlNodeStr.DeviceAliasACSL_text, getACSLStr(xda), "\t");
			}

			if (strAliases.length() > 0)
				infoList.addInfo(strAliases, null, ConsoleFontTable.Dialog_Plain_11, Color.black, 1);
		}

		InfoDialog dlg = new InfoDialog(this, XmlNodeStr.DeviceDetail_title, infoList, InfoDialog.OK_OPTION,
				3);
		if (dlg.getHeight() > 400)
			dlg.setSize(dlg.getWidth(), 400);

		dlg.show();
	}

	public class DeviceDetailCellRenderer extends DefaultTableCellRenderer {

		JButton m_btnValue = null;

		public DeviceDetailCellRenderer(JButton btn) {
			m_btnValue = btn;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			XPhysicalDev xpd = (XPhysicalDev) tableDevices.getValueExAt(row, tableDevices
					.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail));
			// Chooses the enabled or disabled shared button per row; repaint refreshes the shared
			// instance before JTable paints it into this cell.
			m_btnValue = hasDeviceDetail(xpd) ? btnDeviceDetail : btnDisableDetail;
			m_btnValue.repaint();

			return m_btnValue;
		}
	}

	boolean hasDeviceDetail(XPhysicalDev xpd) {
		return true; // every device has device detail
	}

	/**
	 * Returns the device of the top-most ticked row in the table, or null when none is ticked; it
	 * is the reference for every compatibility check.
	 */
	XPhysicalDev getFirstSelectedDevice() {
		int rows = tableDevices.getRowCount();
		for (int i = 0; i < rows; i++) {
			Boolean selected = (Boolean) tableDevices.getValueAt(i, tableDevices
					.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
			if (selected.booleanValue() == true) {
				return (XPhysicalDev) tableDevices.getValueExAt(i, tableDevices
						.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail));
			}
		}

		return null;
	}

	/**
	 * True as soon as any ticked row's device has a device alias, which makes the OK handler ask
	 * for confirmation.
	 */
	boolean isMutiplePathsDeviceSelected() {
		int rows = tableDevices.getRowCount();
		for (int i = 0; i < rows; i++) {
			Boolean selected = (Boolean) tableDevices.getValueAt(i, tableDevices
					.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
			if (selected.booleanValue() == true) {
				XPhysicalDev xpd = (XPhysicalDev) tableDevices.getValueExAt(i, tableDevices
						.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail));
				if (xpd.hasDeviceAlias())
					return true;
			}
		}

		return false;
	}
}
