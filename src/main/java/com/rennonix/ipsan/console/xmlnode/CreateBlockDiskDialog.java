/*
 * Implements a modal dialog that lets the user pick an unmounted disk partition on a SAN bridge
 * host and register it as a block disk at a chosen SCSI ID and LUN. The constructor checks the
 * configuration and fetches the host's available block devices once into m_deviceList, then builds
 * the form; the table always shows a filtered copy of that list. On OK, processBlockDevice
 * validates the choice, opens a configuration transaction and runs updateBlockDisk inside a
 * TaskProcessDialog. updateBlockDisk records a block device entry, calls the create RPC, resyncs
 * the XML and virtualizes the new disk. Custom renderers and an editor turn the availability and
 * detail columns into status icons and a button that opens a device detail dialog.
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
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.BKSCBlockDevice;
import com.rennonix.ipsan.rpc.BKSCDiskPartition;
import com.rennonix.ipsan.rpc.BKSCGetAvailBlockDeviceRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XBlockDevice;
import com.rennonix.ipsan.xmlconfig.XBlockDevices;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;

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
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

public class CreateBlockDiskDialog extends FSJDialog {

	/**
	 * DATAENTRY_WIDTH is the internal horizontal padding given to both spinners in their GridBag
	 * constraints; the small icon size is used for the legend squares and the availability status
	 * icons.
	 */
	static final int DATAENTRY_WIDTH = 40, SMALL_ICON_WIDTH = 8, SMALL_ICON_HEIGHT = 8;

	int DEFAULT_MARGIN = 20;

	/**
	 * Availability codes are turned by getAvailabilityStr into the display string stored in each
	 * row. The rest of the dialog compares those strings rather than these codes, so a row counts
	 * as available only when its text equals Availability_Value_Available after trimming.
	 */
	static final int PD_AVAILABLE = 0, PD_MOUNTED = 1, PD_IS_BLOCK_DISK = 2;

	static final int ERROR_CONFIG_CHANGED = 1, 
			ERROR_BEGIN_TRANSACTION = 2,
			END_PROCESSING = 3;

	// defines borders
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	Frame m_parent = null;

	// defines OK and Cancel buttons
	JButton OkButton = new JButton(CommonStr.btnOk_text);
	JButton cancelButton = new JButton(CommonStr.btnCancel_text);

	JLabel lblSubTitle = new JLabel();
	JTextArea txtAreaDesc = new JTextArea();

	JLabel lblSCSIID = new JLabel();
	FSJSpinner numFldSCSIID = new FSJSpinner();
	JLabel lblSCSIIDRange = new JLabel();

	JLabel lblLUN = new JLabel();
	FSJSpinner numFldLUN = new FSJSpinner();
	JLabel lblLUNRange = new JLabel();

	/**
	 * Created by createDeviceTable and null before it runs, so nothing that touches the table may
	 * be called earlier in the constructor.
	 */
	DataTable tableDevices = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;

	DataTableColumns columnsPhysicalDevices = new DataTableColumns();

	AvailabilityCellRenderer availabilityCellRenderer = null;
	DeviceDetailCellRenderer detailCellRenderer = null;

	/**
	 * Switches the table between only available partitions and every fetched partition; the
	 * listener added in the constructor rebuilds the rows when it is toggled.
	 */
	JCheckBox chkboxListAll = new JCheckBox(XmlNodeStr.ShowAllDevices_text);
	JLabel lblErrorLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();

	JButton btnDeviceDetail = new JButton();
	JButton btnDisableDetail = new JButton();

	/**
	 * Defaults for the SCSI ID and LUN spinners. loadConfigInfo overwrites them with the first
	 * free pair before createDeviceTable copies them into the fields.
	 */
	int defaultSCSI = 0, defaultLUN = 0;

	/**
	 * Filled once per dialog by loadDeviceList. Each element is a row Vector of seven cells in
	 * column order: name, type, major, minor, sectors, availability string, and the RPC device or
	 * partition object that the Detail column shows.
	 */
	Vector m_deviceList = null;
	
	/**
	 * Both references stay null if construction stops early, and show() then refuses to display
	 * the dialog.
	 */
	GuiPhysicalDevCategory m_guipdc = null;
	GuiSANBridge m_guisb = null;
	
	/**
	 * Set by processBlockDevice before the task runs so that updateBlockDisk can change the
	 * progress text; m_taskInfoList[0].m_nStatus carries the task's result back to the caller.
	 */
	TaskProcessDialog m_taskProcessDlg = null;
	TaskInfo m_taskInfoList[] = null;

	int m_lastOperation = Global.OP_CANCELED;

	String m_strTitle = "";
	
	// format fields for display
	DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();

	ImageIcon pdsIcon = Gallery.getImageIcon("tree_harddisk.gif");
	ImageIcon pdIcon = Gallery.getImageIcon("tree_harddisk.gif");
	ImageIcon pdSmallIcon = Gallery.getImageIcon("tree_harddisk_18.gif");
	
	/**
	 * Fetched during field initialisation, so Global.frame must already be a ConsoleFrame when
	 * this dialog is created.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)(Global.frame)).getAccessibilityPackage();

	/**
	 * Constructor
	 * 
	 */
	public CreateBlockDiskDialog(Frame parentFrame, GuiPhysicalDevCategory guipdc) {
		super(parentFrame, XmlNodeStr.CreateBlockDisk_title, true);

		m_guipdc = guipdc;
		m_parent = parentFrame;

		m_strTitle = XmlNodeStr.CreateBlockDisk_title;

		// Each early return below leaves the form unbuilt with m_guipdc or m_guisb null, which is
		// what makes show() do nothing afterwards.
		if (m_guipdc == null)
			return;

		m_guisb = GuiUtil.getGuiSANBridge(m_guipdc);
		if(m_guisb == null) {
			return;
		}

		// loadConfigInfo shows its own error box when it fails; clearing both references here is
		// what keeps show() from opening an empty dialog.
		if(!loadConfigInfo()) {
			m_guisb = null;
			m_guipdc = null;
			return;
		}
		
		// The list starts with only available rows, which matches the getDeviceList(false) call
		// below.
		chkboxListAll.setSelected(false);
		
		OkButton.setMnemonic((int) XmlNodeStr.CreateBlockDiskDialog_Mnemonic_OkButton.charAt(0));
		cancelButton.setMnemonic((int) XmlNodeStr.CreateBlockDiskDialog_Mnemonic_cancelButton.charAt(0));
		
		JPanel p = new JPanel() {
			@Override
			public Insets getInsets() {
				return new Insets(10, 5, 10, 5);
			}
		};
		JPanel tablePanel = new JPanel();

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		btnPanel.add(OkButton);
		btnPanel.add(cancelButton);
		
		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(etchedBorderLowered);

		// Must run after loadConfigInfo, because it copies defaultSCSI and defaultLUN into the
		// spinners. It also creates tableDevices, which the code below fills.
		createDeviceTable(tablePanel);

		// The first row is preselected so the OK button starts enabled whenever at least one
		// available partition exists.
		Vector tableRows = getDeviceList(false);
		if (tableRows != null) {
			tableDevices.initDataTable(tableRows);
			if (tableDevices.getRowCount() > 0)
				tableDevices.setRowSelectionInterval(0, 0);
		}		
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tablePanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
		
		// Rebuilding the table drops the selection, so the selected device name is remembered and
		// reselected afterwards. If that name no longer appears, for example an unavailable row
		// after the box is cleared, setSelectedRowByName falls back to row 0.
		chkboxListAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int selRow = tableDevices.getSelectedRow();
				String devName = null;
				if(selRow >= 0)
					devName = (String)tableDevices.getValueAt(selRow, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_DeviceName));
				Vector info = getDeviceList(chkboxListAll.isSelected());
				tableDevices.initDataTable(info);
				if(devName != null)
					setSelectedRowByName(devName);
				setButtonStatus();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				endDialog();
			}
		});

		// If isConfigChanged reports a change, the dialog closes without creating anything, since
		// the device list and the default IDs were computed from the earlier configuration.
		OkButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (m_guisb.isConfigChanged(CreateBlockDiskDialog.this)) {
					endDialog();
					return;
				}
				processBlockDevice();
			}
		});

		// Called here and again after every table rebuild; this method is the only place that sets
		// OK's enabled state.
		setButtonStatus();

		getRootPane().setDefaultButton(OkButton);

		// Records the custom tab order: SCSI ID spinner, LUN spinner, device table, OK, Cancel.
		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();

		focusPolicy.setFirstCustomFocusableComponent(numFldSCSIID);
		focusPolicy.setNextCustomFocusableComponent(numFldLUN);
		focusPolicy.setNextCustomFocusableComponent(tableDevices);
		focusPolicy.setNextCustomFocusableComponent(OkButton);
		focusPolicy.setNextCustomFocusableComponent(cancelButton);
		focusPolicy.setImplicitDownCycleTraversal(true);

		numFldSCSIID.requestFocus();

		setResizable(true);        
		pack();
	}

	/**
	 * Hides and disposes the dialog. Cancel uses it, OK uses it when the configuration changed,
	 * and processBlockDevice calls it at the end whatever the outcome.
	 */
	void endDialog() {
		setVisible(false);
		dispose();
	}

	/**
	 * Creates the device table
	 * 
	 * @param parentPanel
	 *            parent panel
	 */
	public void createDeviceTable(JPanel parentPanel) {
		// Rows are laid out in a GridBagLayout, and row is advanced only after the last cell of
		// each row. A gridwidth of 0 is GridBagConstraints.REMAINDER, which stretches that cell to
		// the end of its row.
		int row = 0;

		lblSubTitle.setText(XmlNodeStr.BlockDisk_SubTitle_text);
		lblSubTitle.setForeground(ConsoleFontTable.getFontColor());
		lblSubTitle.setFont(ConsoleFontTable.Dialog_Bold_11);
		lblSubTitle.setOpaque(false);
		lblSubTitle.setIcon(pdsIcon);

		parentPanel.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, DEFAULT_MARGIN, 4, 0), 0, 0));

		Util.setTextAreaProperties(txtAreaDesc, XmlNodeStr.BlockDisk_Instruction_text, ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor());
		parentPanel.add(txtAreaDesc, new GridBagConstraints(0, row++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, DEFAULT_MARGIN + 25, 0, DEFAULT_MARGIN), 0, 0));

		// SCSI ID
		lblSCSIID.setText(XmlNodeStr.lblSCSIID_text);
		lblSCSIID.setForeground(ConsoleFontTable.getFontColor());
		lblSCSIID.setFont(ConsoleFontTable.Dialog_Bold_11);
		lblSCSIID.setOpaque(false);

		parentPanel.add(lblSCSIID, new GridBagConstraints(0, row, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, DEFAULT_MARGIN + 25, 0, 0), 0, 0));
		// The SCSI ID spinner allows 0 to 15, but validateSelectedBlockDevice also rejects 7
		// within that range.
		numFldSCSIID.setMinValue(new Integer(0));
		numFldSCSIID.setMaxValue(new Integer(15));

		numFldSCSIID.setFont(ConsoleFontTable.Dialog_Plain_11);
		numFldSCSIID.setForeground(ConsoleFontTable.getFontColor());
		numFldSCSIID.setText(String.valueOf(defaultSCSI));

		parentPanel.add(numFldSCSIID, new GridBagConstraints(1, row, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, 2, 0, 0), DATAENTRY_WIDTH, 0));

		JLabel lblSCSIIDRange = new JLabel();
		lblSCSIIDRange.setText(XmlNodeStr.lblSCSIIDRange_text);
		lblSCSIIDRange.setFont(ConsoleFontTable.Dialog_Plain_11);
		lblSCSIIDRange.setForeground(ConsoleFontTable.getFontColor());

		parentPanel.add(lblSCSIIDRange, new GridBagConstraints(2, row, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, 2, 0, 0), 0, 0));

		// LUN
		lblLUN.setText(XmlNodeStr.lblLUN_text);
		lblLUN.setForeground(ConsoleFontTable.getFontColor());
		lblLUN.setFont(ConsoleFontTable.Dialog_Plain_11);
		lblLUN.setOpaque(false);

		parentPanel.add(lblLUN, new GridBagConstraints(3, row, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, DEFAULT_MARGIN, 0, 0), 0, 0));
		// The LUN spinner allows 0 to 63.
		numFldLUN.setMinValue(new Integer(0));
		numFldLUN.setMaxValue(new Integer(63));

		numFldLUN.setFont(ConsoleFontTable.Dialog_Plain_11);
		numFldLUN.setForeground(ConsoleFontTable.getFontColor());
		numFldLUN.setText(String.valueOf(defaultLUN));

		parentPanel.add(numFldLUN, new GridBagConstraints(4, row, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, 2, 0, 0), DATAENTRY_WIDTH, 0));

		JLabel lblLUNRange = new JLabel();
		lblLUNRange.setText(XmlNodeStr.lblLUNRange_text);
		lblLUNRange.setFont(ConsoleFontTable.Dialog_Plain_11);
		lblLUNRange.setForeground(ConsoleFontTable.getFontColor());

		parentPanel.add(lblLUNRange, new GridBagConstraints(5, row++, 0,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, 2, 0, DEFAULT_MARGIN), 0, 0));
		
		// The column order here must match the cell order built by addDeviceRow, because
		// getDeviceList indexes the raw row vectors with findColumn on these definitions.
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_DeviceName,
				String.class, 0, 120, 
				120);
		columnsPhysicalDevices.addColumn(
				XmlNodeStr.PhysicalDeviceTableColumn_DeviceType, String.class,
				0, 60, 60);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_Major,
				Integer.class, 0, 20, 
				20);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_Minor,
				Integer.class, 0, 20, 
				20);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_Sectors,
				Integer.class, 0, 60, 
				60);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_Availability,
				Boolean.class, 0, 100, 
				100);
		// The Detail column holds the device or partition object itself. Its renderer and editor,
		// set below, draw it as a button, and its width is pinned to 18 pixels.
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_Detail,
				String.class, 3,
				18, 18);

		// define table information
		DataTableInfo tableInfoDevices = new DataTableInfo(new Dimension(500, 140),
				4, 1,
				columnsPhysicalDevices, 0);

		tableDevices = new DataTable(tableInfoDevices);
		tableDevices.setBorder(bevelBorderLowered); 

		JScrollPane spane4Devices = new JScrollPane(tableDevices);

		parentPanel.add(spane4Devices, new GridBagConstraints(0, row++, 0, 1, 1.0, 
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(4, DEFAULT_MARGIN, 2, DEFAULT_MARGIN), 0, 0));
		
		// set table cell properties
		tableDevices.setColumnRenderer(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_DeviceName), 
				new PDCellRenderer());
		TableColumnModel tcm = tableDevices.getColumnModel();

		// tell the table how to display the Availability column
		availabilityCellRenderer = new AvailabilityCellRenderer();
		tableDevices.setColumnRenderer(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Availability), availabilityCellRenderer);

		btnDeviceDetail = new FSDirectionButton(3, m_parent);
		btnDisableDetail = new FSDirectionButton(3, m_parent);

		btnDeviceDetail.setBorder(bevelBorderRaised);
		btnDisableDetail.setBorder(bevelBorderRaised);

		btnDeviceDetail.setEnabled(true);
		btnDisableDetail.setEnabled(false);

		// Clicking the button opens the detail dialog for the currently selected row.
		btnDeviceDetail.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewDeviceDetail();
			}
		});

		// The same button instance goes to both the renderer and the editor, so every Detail cell
		// paints that one component.
		DeviceDetailCellRenderer detailCellRenderer = new DeviceDetailCellRenderer(btnDeviceDetail);
		tableDevices.setColumnRenderer(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail), detailCellRenderer);

		DetailCellEditor detailCellEditor = new DetailCellEditor(btnDeviceDetail);
		tableDevices.setColumnCellEditor(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail),detailCellEditor);

		tcm.getColumn(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail)).setMinWidth(18);
		tcm.getColumn(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail)).setMaxWidth(18);
		
		// Holds the show-all check box and two legend rows. Their icons use the same normal and
		// error colors that AvailabilityCellRenderer draws in the table.
		JPanel optPanel = new JPanel();
		optPanel.setLayout(new GridBagLayout());
		optPanel.add(chkboxListAll, new GridBagConstraints(0, 0, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		optPanel.add(lblNormalLegend, new GridBagConstraints(0, 1, 0, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 0, 0), 0, 0));
		optPanel.add(lblErrorLegend, new GridBagConstraints(0, 2, 0, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 0, 0), 0, 0));
		
		// set normal status icon and label
		lblNormalLegend.setIcon(Util.createIcon(m_parent, SMALL_ICON_WIDTH,
				SMALL_ICON_HEIGHT, ColorTable.getNormalColor(),
				this.getBackground()));
		lblNormalLegend.setText(XmlNodeStr.BlockDiskDeviceNormalInstruction_text);
		lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

		// set failed status icon and label
		lblErrorLegend.setIcon(Util.createIcon(m_parent, SMALL_ICON_WIDTH,
				SMALL_ICON_HEIGHT, ColorTable.getErrorColor(),
				this.getBackground()));
		lblErrorLegend.setText(XmlNodeStr.BlockDiskDeviceErrorInstruction_text);
		lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

		parentPanel.add(optPanel, new GridBagConstraints(0, row++, 0,
				1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, DEFAULT_MARGIN, 10, DEFAULT_MARGIN), 0, 0));
	}

	/**
	 * Override <code>show()</code> method.
	 */
	@Override
	public void show() {
		// Refuses to display when construction stopped early, so callers can always call show()
		// without checking whether loading succeeded; any message was already shown during
		// construction.
		if (m_guipdc == null || m_guisb == null)
			return;

		super.show();
	}
	
	/**
	 * Masks off the low 31 bits, so the test holds only when bit 31 and every higher bit of
	 * int2long's result are set. With a sign-extending conversion this covers every negative code:
	 * for example, -5 masked gives 0xFFFFFFFF80000000, which is -2147483648L.
	 */
	boolean isServerError(int err) {
		// server errors have the sign bit set
		if((Util.int2long(err) & ~0x7fffffffL) == -2147483648L)
			return true;
		return false;
	}

	/**
	 * Dispatches on the row's Detail object. Anything that is not a BKSCBlockDevice is cast to
	 * BKSCDiskPartition, so only those two types may be passed.
	 */
	boolean isMounted(Object o) {
		if(o instanceof BKSCBlockDevice)
			return isMounted((BKSCBlockDevice)o);
		return isMounted((BKSCDiskPartition)o);
	}

	/**
	 * Decodes the RPC byte name to a String and checks it against the configured block devices;
	 * any other object type counts as not a block disk.
	 */
	boolean isBlockDisk(Object o) {
		if(o instanceof BKSCBlockDevice)
			return isBlockDisk(new String(((BKSCBlockDevice)o).name));
		if(o instanceof BKSCDiskPartition)
			return isBlockDisk(new String(((BKSCDiskPartition)o).name));
		
		return false;
	}

	/**
	 * Looks the name up exactly in the SAN bridge's configured block device list; when there is no
	 * list, the result is false.
	 */
	boolean isBlockDisk(String devName) {
		XBlockDevices xbds = m_guisb.xsb.getPhysicalResources().getBlockDevices();
		if(xbds == null)
			return false;

		return (xbds.getBlockDevice(devName) != null);
	}

	/**
	 * Resolves a device name to its physical device. It reads the SCSI ID and LUN stored on the
	 * configured block device entry, then finds the physical device of type "block" at that pair;
	 * a missing list or entry at any level gives null.
	 */
	XPhysicalDev getBlockDisk(String devName) {
		XBlockDevices xbds = m_guisb.xsb.getPhysicalResources().getBlockDevices();
		if(xbds == null)
			return null;

		XBlockDevice xbd = xbds.getBlockDevice(devName);
		if(xbd == null)
			return null;

		XPhysicalDevs xpds = m_guisb.xsb.getPhysicalResources().getPhysicalDevs();
		if(xpds == null)
			return null;

		XPhysicalDev xpd = xpds.getPhysicalDevByBlockDeviceTypeAndSL("block", xbd.getSCSI(), xbd.getLUN());

		return xpd;
	}

	/**
	 * Both names are trimmed before comparing. When no row matches, the first row is selected
	 * instead.
	 */
	void setSelectedRowByName(String devName) {
		for(int i = 0; i < tableDevices.getRowCount(); i++) {
			String nextDevName = (String)tableDevices.getValueAt(i, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_DeviceName));
			if(devName.trim().equals(nextDevName.trim())) {
				tableDevices.setRowSelectionInterval(i, i);
				return;
			}
		}
		tableDevices.setRowSelectionInterval(0, 0);
	}

	/**
	 * Returns true as soon as any partition has a non-empty mount point, so a device with no
	 * partitions counts as unmounted.
	 */
	boolean isMounted(BKSCBlockDevice dev) {
		for(int i = 0; i < dev.part.length; i++) {
			BKSCDiskPartition part = dev.part[i];
			if(part.mountPoint == null || new String(part.mountPoint).length() <= 0) {
				continue;
			}
			return true;
		}
		return false;
	}

	/**
	 * A null or empty mount point means not mounted; the bytes are decoded with the platform
	 * default charset.
	 */
	boolean isMounted(BKSCDiskPartition part) {
		if(part.mountPoint == null || new String(part.mountPoint).length() <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * Runs the checks in order and stops at the first failure, each with its own error box. The
	 * selected row's object must not be mounted and must not already be a block disk; the SCSI ID
	 * must not be 7; and the SCSI ID/LUN pair must not already be used by a block device in the
	 * physical device list.
	 */
	boolean validateSelectedBlockDevice() {
		int row = tableDevices.getSelectedRow();

		Object o = tableDevices.getValueAt(row, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail));
		String devName = (String)tableDevices.getValueAt(row, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_DeviceName));

		if(isMounted(o)) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.BlockDeviceIsMounted_text, devName, "\t"), m_strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if(isBlockDisk(o)) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.BlockDeviceIsBlockDisk_text, devName, "\t"), m_strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		// The spinner text is parsed directly, and Integer.parseInt throws NumberFormatException
		// on text that is not a whole number.
		int scsi = Integer.parseInt(numFldSCSIID.getText());
		int lun = Integer.parseInt(numFldLUN.getText());

		if (scsi == 7) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.InvalidSCSIID_text, m_strTitle,
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if (m_guipdc.xpds.isSCSIAndLUNForBlockDeviceInuse(scsi, lun)) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.SCSIAndLunInUse_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;
	}

	/**
	 * Maps the local codes 1092 and 1093 to the not-found and not-refreshed messages, filled with
	 * the block disk label, SCSI ID and LUN as tab-separated arguments. Any other code yields an
	 * empty string, so the error box then shows only its generic prefix.
	 */
	String getLocalError(int err, int scsi, int lun) {
		if(err == 1092) {
			return Util.formatMessage(XmlNodeStr.BlockDeviceNotFound_text, XmlNodeStr.BlockDisk_text + "\t" + scsi + "\t" + lun, "\t");
		}

		if(err == 1093) {
			return Util.formatMessage(XmlNodeStr.BlockDeviceNotRefreshed_text, XmlNodeStr.BlockDisk_text + "\t" + scsi + "\t" + lun, "\t");
		}

		return "";
	}

	/**
	 * Validation runs before the transaction, so a rejected choice leaves the dialog open for
	 * correction. A non-zero beginTransaction result also returns with the dialog still open and
	 * nothing changed.
	 */
	void processBlockDevice() {
		if(!validateSelectedBlockDevice())
			return;
		
		int ret = m_guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), m_strTitle);
		if(ret != 0) {
			return;
		}

		Debug.out(2, "processBlockDevice", " begin Transaction ret=" + ret);

		// A single task entry; BlockDiskProcessor writes its result into this entry's m_nStatus.
		m_taskInfoList = new TaskInfo[] { new TaskInfo(0, null, XmlNodeStr.CreatingBlockDisk_text) };

		BlockDiskProcessor taskProcessor = new CreateBlockDiskDialog.BlockDiskProcessor();

		m_taskProcessDlg = new TaskProcessDialog(this, m_strTitle, taskProcessor, m_taskInfoList);

		// The status is read right after show() returns, so this code relies on the progress
		// dialog having run the task to completion by then.
		m_taskProcessDlg.show();

		// end of transaction begun above
		m_guisb.endTransaction();
		
		// The transaction has already been ended above, on both success and failure. Codes that
		// pass isServerError get the RPC error text; all others go through getLocalError.
		if(m_taskInfoList[0].m_nStatus != 0) {
			// there was an error during updates
			int scsi = Integer.parseInt(numFldSCSIID.getText());
			int lun = Integer.parseInt(numFldLUN.getText());
			
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.CreateBlockDiskError_text + " "
					+ (isServerError(m_taskInfoList[0].m_nStatus) ? 
							IPStorError.getRPCError(m_taskInfoList[0].m_nStatus)
							: getLocalError(m_taskInfoList[0].m_nStatus, scsi, lun)),
					m_strTitle,
					JOptionPane.ERROR_MESSAGE);
			
			((IConsoleFrame) Global.frame).addStatusInfo(m_guisb, 
					XmlNodeStr.StatusMsg_FailToCreateBlockDisk_text,
					2);
		}
		else {
			((IConsoleFrame) Global.frame).addStatusInfo(m_guisb,
					XmlNodeStr.StatusMsg_SuccessCreateBlockDisk_text,
					0);
		}

		// The dialog closes after both outcomes, once the status line has been added.
		endDialog();
	}

	/**
	 * Runs inside the task dialog and returns -1 when the configuration has no block device list.
	 * Otherwise it adds a new XBlockDevice, built from the spinners and the selected row, to the
	 * in-memory configuration before calling the create RPC. On RPC success it resyncs the XML and
	 * then virtualizes the disk at the same SCSI ID and LUN, returning that step's code.
	 */
	int updateBlockDisk() {
		int ret = 0;

		if(m_guisb.xsb.getPhysicalResources().getBlockDevices() == null) {
			return -1;
		}

		XBlockDevice xbd = new XBlockDevice();

		int scsi = Integer.parseInt(numFldSCSIID.getText());
		xbd.setSCSI(scsi);

		int lun = Integer.parseInt(numFldLUN.getText());
		xbd.setLUN(lun);

		int row = tableDevices.getSelectedRow();
		// The name, major, minor and sectors come from the selected row's cells, so these casts
		// depend on the String and Integer column types defined in createDeviceTable.
		Integer major = (Integer)tableDevices.getValueAt(row, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Major));
		Integer minor = (Integer)tableDevices.getValueAt(row, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Minor));
		Integer sectors = (Integer)tableDevices.getValueAt(row, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Sectors));
		String devName = (String)tableDevices.getValueAt(row, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_DeviceName));
		xbd.setSectors(sectors);
		xbd.setDevName(devName);
		xbd.setMajor(major);
		xbd.setMinor(minor);

		m_guisb.xsb.getPhysicalResources().getBlockDevices().addBlockDevice(xbd);

		int flag = 1;
		
		Debug.out(2, "create block disk", " xsb=" + m_guisb.xsb);

		ret = GuiUtil.BKSCCreateBlockDiskRPC(m_guisb, major, minor, flag, scsi,lun, 1);

		if(ret == 0) {
			m_taskProcessDlg.setDialogText(XmlNodeStr.RefreshBlockDisk_text);

			// A sync failure is converted to an error code with IPStorError.getErrorCode and
			// returned at once, which skips virtualization.
			try {
				m_guisb.syncXML(false, 1, 1, 1, 1);
			} catch(Exception ex) {
				return IPStorError.getErrorCode(ex);
			}

			// virtualize the newly created block disk
			if(m_guisb.xsb.getPhysicalResources().getPhysicalDevs() != null) {
				GuiPhysicalDevs guipds = (GuiPhysicalDevs) m_guisb.xsb.getPhysicalResources().getPhysicalDevs().getUserObject();
				if(guipds != null) {
					m_taskProcessDlg.setDialogText(XmlNodeStr.VirtualizeBlockDisk_text);

					ret = guipds.virtualizeBlockDisk(scsi, lun, false, false);
				}
			}
		}

		Debug.out(2, "BKSCCreateBlockDisk RPC", " ret=" + ret);

		return ret;
	}

	/**
	 * Adapter handed to TaskProcessDialog. processTask performs the whole creation through
	 * updateBlockDisk and stores the code in the task's m_nStatus. getErrorMessage returns an
	 * empty string because processBlockDevice builds its own message from that status.
	 */
	public class BlockDiskProcessor implements ITaskProcessor {
		int m_errorCode = 0;

		public BlockDiskProcessor() {
		}

		public int processTask(TaskInfo currentTaskInfo) {
			currentTaskInfo.m_nStatus = updateBlockDisk(); 
			
			return currentTaskInfo.m_nStatus;
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}

		public int getErrorCode() {
			return m_errorCode;
		}
	}

	/**
	 * OK is enabled only when the table has rows and one of them is selected.
	 */
	private void setButtonStatus() {
		OkButton.setEnabled(tableDevices.getRowCount() > 0 && tableDevices.getSelectedRow() >= 0);
	}

	/**
	 * The failover check comes first, so no device RPC is made for a failover setup. Loading stops
	 * with an error box on failover, on a failed device load, or when no free SCSI ID/LUN pair
	 * remains; on success the first free pair becomes the spinner defaults.
	 */
	private boolean loadConfigInfo() {
		if(m_guisb.xsb.hasFailoverSetup()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.NoBlockDiskForFailoverSetup_text, m_guisb.xsb.getName(), "\t"), m_strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		if(!loadDeviceList())
			return false;
		
		int[] idAndLun = m_guipdc.xpds.getFirstUnusedSCSIAndLUNForBlockDevice();
		if(idAndLun != null) {
			defaultSCSI = idAndLun[0];
			defaultLUN = idAndLun[1];
		}
		else {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NoSCSIAndLunAvailForBlockDisk_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		return true;
	}

	/**
	 * Builds one seven-cell row for a whole device. Mounted takes priority: any mounted partition
	 * gives PD_MOUNTED, then a name configured as a block disk gives PD_IS_BLOCK_DISK, and
	 * otherwise the row is PD_AVAILABLE.
	 */
	void addDeviceRow(Vector devList, BKSCBlockDevice dev) {
		Vector row = new Vector();
		row.add(new String(dev.name));
		row.add(XmlNodeStr.isBlockDevice_text);
		row.add(new Integer(dev.major));
		row.add(new Integer(dev.minor));
		row.add(new Integer(dev.sectors));
		int nAvail = isMounted(dev) ? PD_MOUNTED : ((isBlockDisk(new String(dev.name)) ? PD_IS_BLOCK_DISK : PD_AVAILABLE));
		row.add(getAvailabilityStr(nAvail));
		row.add(dev);
		devList.add(row);
	}

	/**
	 * Same row layout and precedence as the device overload, but based on this partition's own
	 * mount point and name.
	 */
	void addDeviceRow(Vector devList, BKSCDiskPartition part) {
		Debug.out(5, "CreateBlockDisk", "part.name=" + new String(part.name));
		Vector row = new Vector();
		row.add(new String(part.name));
		row.add(XmlNodeStr.isBlockDevicePartition_text);
		row.add(new Integer(part.major));
		row.add(new Integer(part.minor));
		row.add(new Integer(part.sectors));
		int nAvail = isMounted(part) ? PD_MOUNTED : ((isBlockDisk(new String(part.name)) ? PD_IS_BLOCK_DISK : PD_AVAILABLE));
		row.add(getAvailabilityStr(nAvail));
		row.add(part);
		devList.add(row);
	}

	/**
	 * Fetches the available block devices, writes the result into resParam[0] as an out parameter,
	 * and returns its msgCode, or -1 when there is no result. In remote mode an RPC exception
	 * becomes that -1 case. loadDeviceList passes this method's name as a string, so the name and
	 * signature must stay in step with that call.
	 */
	public Integer callGetAvailBlockDevices(BKSCGetAvailBlockDeviceRes resParam[]) {
		
		BKSCGetAvailBlockDeviceRes res = null;
		
		if (Global.isRemoteXML) {
			try {
				res = m_guisb.getHost().getRPCServer().SANConsoleRPCBKSCGetAvailBlockDevice_1(
							m_guisb.getHost().getHandle()
							);
			} catch(Exception e) {
				res = null;
			}
		}
		else {
			// sample devices used without a remote server
			BKSCDiskPartition[] part = new BKSCDiskPartition[2];

			// Outside remote mode a fixed result is built: one device with two partitions. The
			// first is mounted and the second has an empty file system type and mount point, so
			// exactly one row is available. The second partition starts at sector 7783238, the
			// first's sector count, and the device's 17783238 sectors are their sum, 7783238 +
			// 10000000.
			String name = "/dev/hda1";
			String fsType = "ext2";
			String mountPoint = "/mnt/data";
			int sectors = 7783238, startingSector = 0;

			part[0] = new BKSCDiskPartition(name.getBytes(), 1, 1, sectors, startingSector, fsType.getBytes(), mountPoint.getBytes());

			name = "/dev/hda2";
			fsType = "";
			mountPoint = "";
			sectors = 10000000; startingSector = 7783238;

			part[1] = new BKSCDiskPartition(name.getBytes(), 1, 2, sectors, startingSector, fsType.getBytes(), mountPoint.getBytes());

			name = "/dev/hda";
			BKSCBlockDevice[] dev = new BKSCBlockDevice[1];
			dev[0] = new BKSCBlockDevice(1, name.getBytes(), 1, 0, 17783238, part);

			res = new BKSCGetAvailBlockDeviceRes(0, dev);
		}
		
		// resParam may be null, in which case only the code is returned.
		if(resParam != null)
			resParam[0] = res;
		
		return new Integer(res == null ? -1 : res.msgCode);
	}

	/**
	 * Fetches at most once, because a non-null m_deviceList short-circuits later calls. Only the
	 * partitions of each returned device become rows. Success depends on counting partitions that
	 * are neither mounted nor configured as block disks: zero gives an error box and false, as
	 * does a null result, a non-zero msgCode or a null device array.
	 */
	private boolean loadDeviceList() {
		if(m_deviceList != null)
			return true;

		m_deviceList = new Vector();

		BKSCGetAvailBlockDeviceRes resParam[] = new BKSCGetAvailBlockDeviceRes[1];

		Object[] args = new Object[1];
		args[0] = resParam;
		
		// The fetch runs through the default task processor by method name, with args carrying the
		// resParam array that callGetAvailBlockDevices fills.
		GuiUtil.invokeDefaultTaskProcessor(this, "callGetAvailBlockDevices", args,
				m_strTitle, XmlNodeStr.GetAvailableBlockDevices_text);
		
		BKSCGetAvailBlockDeviceRes res = resParam[0];
		
		if(res != null && res.msgCode == 0 && res.device != null) {
			int count = 0;
			for(int l = 0; l < res.device.length; l++) {
				// add all partitions
				for(int i = 0; i < res.device[l].part.length; i++) {
					addDeviceRow(m_deviceList, res.device[l].part[i]);
					
					if(!isMounted(res.device[l].part[i]) && !isBlockDisk(new String(res.device[l].part[i].name)))
						count++;
				}
			}
			
			if(count == 0) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NoDeviceAvailForBlockDisk_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
				return false;
			}

			return true;
		}
		else {
			// The RPC error text is appended only when a result arrived, so a failed remote call
			// shows only the generic message.
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.EnumBlockDevicesError_text
				+ (res != null ? ("\n" + IPStorError.getRPCError(res.msgCode)) : ""),
				m_strTitle, JOptionPane.ERROR_MESSAGE);
			
			return false;
		}
	}

	/**
	 * Returns a new Vector that shares the row vectors of m_deviceList. With listAll false, it
	 * keeps only rows whose availability text, trimmed, equals the trimmed Available value.
	 */
	private Vector getDeviceList(boolean listAll) {
		Vector devList = new Vector();
		for (int i = 0; i < m_deviceList.size(); i++) {
			Vector row = (Vector) m_deviceList.elementAt(i);
			String availStr = (String) (row.elementAt(columnsPhysicalDevices.findColumn(XmlNodeStr.PhysicalDeviceTableColumn_Availability)));
			
			if (!listAll &&	!availStr.trim().equals(XmlNodeStr.Availability_Value_Available.trim()))
				continue;
			devList.add(row);
		}

		return devList;
	}

	/**
	 * This class is used to create Availability column cell renderer to draw the
	 * status image
	 */
	class AvailabilityCellRenderer extends DefaultTableCellRenderer {

		public AvailabilityCellRenderer() {
		}
		
		/**
		 * Draws the availability text with an 8-by-8 status icon whose color comes from
		 * getAvailabilityStatusColor for this row. The row's selected or normal background is
		 * applied to the label and also passed to createIcon.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, 
				boolean isSelected, boolean hasFocus, 
				int row, int col) {
			// Return the default component to label
			JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));

			Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
			Color m_foreground = ConsoleFontTable.getFontColor();
			Color m_background = m_accPkg.getDataTableBackgroundColor();

			label.setForeground(m_foreground);
			((DataTable) table).updateSelectionBackground(hasFocus);
			Color bkColor = isSelected ? ((DataTable)table).getSelectionBackground() : ((DataTable)table).getBackground();
			label.setBackground(bkColor);

			label.setFont(m_fontNormal);
			Color iconColor = getAvailabilityStatusColor(row);
			ImageIcon icon = Util.createIcon(CreateBlockDiskDialog.this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, iconColor, bkColor); 

			label.setIcon(icon);
			
			return label;
		}
	}
	
	/**
	 * Uses the normal color only for the Available text and the error color for every other value,
	 * matching the two legend labels.
	 */
	Color getAvailabilityStatusColor(int row) {
		String availStr = (String) tableDevices.getValueExAt(row, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Availability));
		if (availStr.trim().equals(XmlNodeStr.Availability_Value_Available.trim()))
			return ColorTable.getNormalColor();
		else
			return ColorTable.getErrorColor();
	}

	/**
	 * Returns m_lastOperation, which is initialised to Global.OP_CANCELED.
	 */
	public int getOperationStatus() {
		return m_lastOperation;
	}

	/**
	 * Get string for Availability
	 */
	String getAvailabilityStr(int nAvail) {
		// Unknown codes map to an empty string, which getDeviceList and getAvailabilityStatusColor
		// then treat as unavailable.
		switch (nAvail) {
		case PD_AVAILABLE:
			return XmlNodeStr.Availability_Value_Available;
		case PD_MOUNTED:
			return XmlNodeStr.Availability_Value_BlockDevice_IsMounted;
		case PD_IS_BLOCK_DISK:
			return XmlNodeStr.Availability_Value_BlockDevice_IsBlockDisk;
		default:
			return "";
		}
	}

	/**
	 * Renders device names with the small disk icon and a narrow padding border. The cast to
	 * JLabel works because DefaultTableCellRenderer is itself a JLabel and returns itself as the
	 * component.
	 */
	public class PDCellRenderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, 
				Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			Component c = super.getTableCellRendererComponent(table, value, 
					isSelected, hasFocus,
					row, column);
			if (c instanceof JComponent) {
				JComponent j = (JComponent)c;
				j.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
			}
			JLabel l = (JLabel)c;
			l.setIcon(pdSmallIcon);

			return c;
		}
	}

	/**
	 * A single click in a Detail cell selects that row and opens the detail dialog instead of
	 * starting an edit. getTableCellEditorComponent returns null so no editor component appears,
	 * and getCellEditorValue returns the selected row's Detail object unchanged.
	 */
	class DetailCellEditor extends AbstractCellEditor implements TableCellEditor {

		JButton m_btn = null;

		public DetailCellEditor(JButton btn) {
			m_btn = btn;
		}

		public Object getCellEditorValue() {
			Object o = tableDevices.getValueExAt(tableDevices.getSelectedRow(), tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail));
			return o;
		}

		// selects the clicked row and shows its details instead of editing
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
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
	 * Formats a SCSI address as adapter:channel:id:lun; for example, adapter 0, channel 0, ID 2
	 * and LUN 5 give "0:0:2:5".
	 */
	String ACSLStr(XSCSIAddress sa) {
		return (sa.getAdapter() + ":" + sa.getChannel() + ":" + sa.getID() + ":" + sa.getLUN());
	}
	
	/**
	 * Builds an info list for the selected row and shows it in an InfoDialog, doing nothing when
	 * no row is selected. A whole device lists its type, partition count, block-disk status with
	 * the SCSI address found by getBlockDisk, and one line per partition; a partition lists its
	 * sector fields, file system, mount point and block-disk address.
	 */
	private void viewDeviceDetail() {
		int row = tableDevices.getSelectedRow();
		if(row < 0)
			return;

		Object o = tableDevices.getValueAt(row, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Detail));
		String devName = (String)tableDevices.getValueAt(row, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_DeviceName));

		boolean adjustDlg = false;
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList.addNameValuePair(XmlNodeStr.lblName_text, devName, pdIcon);

		if(o instanceof BKSCBlockDevice) {
			BKSCBlockDevice dev = (BKSCBlockDevice)o;
			infoList.addNameValuePair(XmlNodeStr.lblType_text, ConsoleFontTable.Dialog_Bold_11, XmlNodeStr.isBlockDevice_text, ConsoleFontTable.Dialog_Plain_11, null);
			infoList.addNameValuePair(XmlNodeStr.lblPartitions_text, ConsoleFontTable.Dialog_Plain_11, "" + dev.part.length, ConsoleFontTable.Dialog_Plain_11,null);

			if(isBlockDisk(o)) {
				infoList.addInfo(XmlNodeStr.BlockDevice_IsBlockDisk, null, ConsoleFontTable.Dialog_Bold_11, ConsoleFontTable.getFontColor(), 2);
				XPhysicalDev xpd = getBlockDisk(new String(((BKSCBlockDevice)o).name));
				
				if(xpd != null) {
					infoList.addNameValuePair(XmlNodeStr.ACSL_text, ConsoleFontTable.Dialog_Plain_11, ACSLStr(xpd.getSCSIAddress()), ConsoleFontTable.Dialog_Plain_11, null);
				}
			}

			String strParts = "";
			for(int i = 0; i < dev.part.length; i++) {
				BKSCDiskPartition part = dev.part[i];

				// An empty file system type is shown as the common N/A value.
				String strFSType = new String(part.fsType);

				if(strFSType.length() == 0)
					strFSType = CommonStr.Value_NA;

				strParts += (Util.formatMessage(XmlNodeStr.BlockDevicePartition_text, 
						new String(dev.part[i].name).trim() + "\t" + 
						(isMounted(part) ? XmlNodeStr.BlockDevice_IsMounted : XmlNodeStr.BlockDevice_IsNotMounted) + 
						"\t" + 
						strFSType, "\t"));

			}
			if(strParts.length() > 0) {
				infoList.addInfo(strParts, null, ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(), 1);
				adjustDlg = true;
			}
		}
		else {
			infoList.addNameValuePair(XmlNodeStr.lblType_text, ConsoleFontTable.Dialog_Bold_11, XmlNodeStr.isBlockDevicePartition_text,
					ConsoleFontTable.Dialog_Plain_11, null);
			
			BKSCDiskPartition part = (BKSCDiskPartition)o;

			// Partition details are added only when the row name equals the partition name
			// exactly, without trimming. Sector numbers use the locale's default grouping, for
			// example 7783238 becomes "7,783,238" in an English locale.
			if(devName.equals(new String(part.name))) {

				infoList.addNameValuePair(XmlNodeStr.lblStartingSector_text, ConsoleFontTable.Dialog_Plain_11, 
						df.format(part.startingSector), ConsoleFontTable.Dialog_Plain_11, null);
				infoList.addNameValuePair(XmlNodeStr.lblSectors_text, ConsoleFontTable.Dialog_Plain_11, 
						df.format(part.sectors), ConsoleFontTable.Dialog_Plain_11, null);

				if(part.fsType != null) {
					String strFSType = new String(part.fsType);
					if(strFSType.length() > 0)
						infoList.addNameValuePair(XmlNodeStr.lblFSType_text, ConsoleFontTable.Dialog_Plain_11, strFSType, 
								ConsoleFontTable.Dialog_Plain_11, null);
				}

				if(part.mountPoint != null) {
					String strMountPoint = new String(part.mountPoint);
					if(strMountPoint.length() > 0)
						infoList.addNameValuePair(XmlNodeStr.lblMountPoint_text, ConsoleFontTable.Dialog_Plain_11, strMountPoint, 
								ConsoleFontTable.Dialog_Plain_11, null);
				}

				if(isBlockDisk(o)) {
					infoList.addInfo(XmlNodeStr.BlockDevice_PartitionIsBlockDisk, null, ConsoleFontTable.Dialog_Bold_11, ConsoleFontTable.getFontColor(), 2);
					XPhysicalDev xpd = getBlockDisk(new String(((BKSCDiskPartition)o).name));
					
					if(xpd != null) {
						infoList.addNameValuePair(XmlNodeStr.ACSL_text, ConsoleFontTable.Dialog_Plain_11, ACSLStr(xpd.getSCSIAddress()), ConsoleFontTable.Dialog_Plain_11, null);
					}
				}
			}
		}

		infoList.addNameValuePair(" ", " ", null);
		
		InfoDialog dlg = new InfoDialog(this, XmlNodeStr.DeviceDetail_title, infoList, InfoDialog.OK_OPTION, 3);
		
		// When a partition list was added, the detail dialog is sized to this dialog but capped at
		// 400 by 300; for example, a 520×260 dialog gives 400×260.
		if(adjustDlg)
			dlg.setSize(getWidth() > 400 ? 400 : getWidth(), getHeight() > 300 ? 300 : getHeight());

		dlg.show();
	}

	/**
	 * Paints every Detail cell with the one shared button passed in, ignoring the cell value and
	 * the selection state; the button is repainted before being returned as the renderer
	 * component.
	 */
	public class DeviceDetailCellRenderer extends DefaultTableCellRenderer {
		JButton m_btnValue =  null;

		public DeviceDetailCellRenderer(JButton btn) {
			m_btnValue = btn;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
				boolean hasFocus, int row, int column) {

			m_btnValue.repaint();
			return m_btnValue;
		}
	}
}
