/*
 * Shows a modal dialog that collects XRay options, a log-file filter and a destination archive
 * path, then runs the collection through a progress dialog. Building the dialog creates a default
 * file name from the host name, the current time and the build number. It lays out a two-column
 * grid of category check boxes, a log-file panel with exclusive last-lines and date-range choices,
 * and a save-as row. On Take XRay, actionPerformed folds the checked boxes into the bit mask
 * m_options, checks the path with validateFilename and builds an XRayLog. It then shows a
 * TaskProcessDialog, whose processTask callback passes these fields to GetXRay, and the stored
 * status decides whether an error is shown or the dialog closes.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.log.LogUtil;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DateTextField;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.XRayLog;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;

import java.awt.AWTEvent;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Dialog for choosing the XRay options
 */

public class XRayDialog extends FSJDialog implements ActionListener,
		ITaskProcessor, SupportContextHelp {

	/**
	 * Initial text of the last-lines spinner.
	 */
	final static int DEFAULT_LINES = 100;
	/**
	 * Passed to the spinner's setMaxLen to limit how long the typed line count can be.
	 */
	final static int MAXLEN_LINES = 7;
	/**
	 * Appended when a chosen or accepted name lacks it; validateFilename subtracts its seven
	 * characters to check that a base name remains before it.
	 */
	final static String DEFAULT_FILE_TYPE = ".tar.gz";
	/**
	 * Second extension the file chooser result may end with without getting DEFAULT_FILE_TYPE
	 * appended.
	 */
	final static String DEFAULT_FILE_TYPE2 = ".tgz";

	JPanel mainPanel;
	JPanel optionPanel;
	JPanel buttonPanel;
	JButton btnTakeXray;
	JButton buttonCancel;
	JCheckBox m_SystemInfoCB;
	JCheckBox m_IPStorConfigCB;
	JCheckBox m_SCSICB;
	JCheckBox m_FCCB;
	JCheckBox m_IPStorVirtualCB;
	JCheckBox m_NetworkConfigCB;
	JCheckBox m_KernelSymbolsCB;
	JCheckBox m_CoreFileCB;
	JCheckBox m_NASMountPathCB;
	JCheckBox m_ScanPhysicalDevCB;
	JCheckBox m_LoadedKernelCB;
	JCheckBox m_CustomScriptCB;
	JPanel saveAsPanel;
	JCheckBox m_logFileCB;
	JLabel m_specificRecordsL; // lblSpecificLogFileRecords
	JRadioButton m_lastLinesRB; // rbLastxLines
	JRadioButton m_dateRangeRB; // rbDateRange
	JCheckBox m_IPStorMessagesCB; // cbIPStorMessagesOnly
	JLabel m_saveAsL; // lblSaveAs
	JTextField m_destTF; // tfDestinationPath
	JLabel m_toL; // lblTo
	FSJSpinner m_lastLinesSN; // snLastLines
	JLabel m_linesL; // lblLines
	JButton m_getFileB; // btnChooseDestinationPath

	/**
	 * Window the dialog is centred over in show().
	 */
	private Frame m_parentFrame = null;
	DateTextField m_dateRangeFromDTF = null;
	DateTextField m_dateRangeToDTF = null;

	/**
	 * The constructor sets the log time bounds in milliseconds, and they seed the two date fields.
	 * actionPerformed replaces them with the parsed range when date range is chosen. It then
	 * divides both by 1000 before building the XRayLog.
	 */
	long m_endDateTime = 0;
	long m_startDateTime = 0;

	TimeZone m_timeZone = TimeZone.getDefault();

	/**
	 * Option flags that jbInit sets to defaults; the item listeners update m_bLog and
	 * m_bDateRange, while the request itself is built from the check boxes' state.
	 */
	boolean m_bSystem = false;
	boolean m_bIPStorConfig = false;
	boolean m_bSCSIdeives = false;
	boolean m_bFCdevices = false;
	boolean m_bIPStorVirtual = false;
	boolean m_bNASMountPath = false;
	boolean m_bLog = false;
	boolean m_bLoadedKernel = false;
	boolean m_bNetworkConfig = false;
	boolean m_bCoreFile = false;
	boolean m_bKernelSymbols = false;
	boolean m_bScanPhysicalDev = false;
	boolean m_bIPStorMessagesOnly = true; // Store only IPStor messages
	boolean m_bDateRange = false;
	boolean m_bLastLines = false;

	/**
	 * Line count parsed from the spinner; assigned only when the last-lines mode is chosen,
	 * otherwise it keeps its previous value.
	 */
	int m_nLastxLines = 0;
	/**
	 * Destination path sent to GetXRay. It is filled from the text field in actionPerformed, from
	 * the file chooser, or by validateFilename when that appends the extension.
	 */
	String m_LogPath = "";

	GuiSANBridge m_guisb = null;

	/**
	 * Category bit mask rebuilt on each Take XRay click and read by processTask.
	 */
	int m_options = 0;
	/**
	 * Log filter built in actionPerformed and passed to GetXRay by processTask.
	 */
	XRayLog m_xrayLog = null;

	long m_logStartTime = 0;
	long m_logEndTime = 0;

	/**
	 * Host name, "-diagsum-", two-digit year, month and day, "-", 24-hour time to the second, then
	 * "-build" and the host's build number; used for the initial path and as the chooser's
	 * preselected name.
	 */
	String defaultXrayFilename = "";
	/**
	 * Full initial destination path; the runnable queued in jbInit reads it when it runs.
	 */
	String filename = "";

	/**
	 * Fetched during construction from the global frame, which must be a ConsoleFrame or the cast
	 * throws.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	/**
	 * Any exception from jbInit is printed and not rethrown, so the dialog is still packed and
	 * sized even if it was only partly built.
	 */
	public XRayDialog(Frame parent, GuiSANBridge guisb, long logStartTime,
			long logEndTime) {
		super(parent);
		m_parentFrame = parent;
		m_guisb = guisb;
		m_startDateTime = logStartTime;
		m_endDateTime = logEndTime;

		// Needed so processWindowEvent receives WINDOW_CLOSING and can route it through cancel().
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setResizable(true);
		pack();
		// Widens the packed size by 10 pixels and keeps the packed height.
		setSize(new Dimension(getSize().width + 10, getSize().height));
	}

	/**
	 * m_guisb must be non-null here: getHost() and getSANBridge().isNASEnabled() are called on it
	 * without a check. The instance field initializers, including m_taskInfoList, have already run
	 * before this is called from the constructor.
	 */
	private void jbInit() throws Exception {

		// ----begin----make default file name -------------------
		Calendar calendar = Calendar.getInstance();
		// Keeps two digits: a year whose value mod 100 is 7 becomes "07".
		int year = calendar.get(Calendar.YEAR) % 100;
		String yearStr = year < 10 ? "0" + year : "" + year;

		// Calendar.MONTH counts from zero, hence the +1.
		int month = calendar.get(Calendar.MONTH) + 1; // January is 0
		String monthStr = month < 10 ? "0" + month : "" + month;

		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String dayStr = day < 10 ? "0" + day : "" + day;

		// HOUR runs 0 to 11, so 12 is added for PM: 3 PM gives 15 and noon gives 0 + 12 = 12,
		// producing a 24-hour value.
		int hour = calendar.get(Calendar.HOUR);
		hour = calendar.get(Calendar.AM_PM) == Calendar.PM ? (hour + 12) : hour;
		String hourStr = hour < 10 ? "0" + hour : "" + hour;

		int minute = calendar.get(Calendar.MINUTE);
		String minuteStr = minute < 10 ? "0" + minute : "" + minute;

		int second = calendar.get(Calendar.SECOND);
		String secondStr = second < 10 ? "0" + second : "" + second;

		String currBuildStr = "-build" + m_guisb.getHost().getBuildNumber();
		defaultXrayFilename = m_guisb.getHostname() + "-diagsum"
				+ "-" + yearStr + monthStr + dayStr + "-" + hourStr + minuteStr
				+ secondStr + currBuildStr;
		// ----end-------------------------------------------

		m_bNASMountPath = true;
		m_bFCdevices = true;
		m_bIPStorVirtual = true;
		m_bSCSIdeives = true;
		m_bIPStorConfig = true;
		m_bSystem = true;
		m_bScanPhysicalDev = true;
		m_bKernelSymbols = true;
		m_bCoreFile = true;
		m_bNetworkConfig = true;
		m_bLoadedKernel = true;
		m_bLog = true;
		m_bDateRange = false;
		m_bIPStorMessagesOnly = false;

		setTitle(XmlNodeStr.XRayDialog_Lb_XRay_Options);
		setResizable(true);
		// Modal, so show() blocks the caller until the dialog is disposed.
		setModal(true);
		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		m_SystemInfoCB = new JCheckBox();
		m_SystemInfoCB.setText(XmlNodeStr.XRayDialog_cb_System_Information);
		m_SystemInfoCB.setSelected(true);
		m_IPStorConfigCB = new JCheckBox();
		m_IPStorConfigCB.setText(XmlNodeStr.XRayDialog_cb_IPStor_Configuration);
		m_IPStorConfigCB.setSelected(true);
		m_SCSICB = new JCheckBox();
		m_SCSICB.setText(XmlNodeStr.XRayDialog_cb_SCSI_Devices);
		m_SCSICB.setSelected(true);
		m_IPStorVirtualCB = new JCheckBox();
		m_IPStorVirtualCB.setText(XmlNodeStr.XRayDialog_cb_IPStor_Virtual_Device);
		m_IPStorVirtualCB.setSelected(true);
		m_FCCB = new JCheckBox();
		m_FCCB.setText(XmlNodeStr.XRayDialog_cb_FC_Devices);
		m_FCCB.setSelected(true);
		m_LoadedKernelCB = new JCheckBox();
		m_LoadedKernelCB.setText(XmlNodeStr.XRayDialog_cb_Loaded_Kernel);
		m_LoadedKernelCB.setSelected(true);
		m_NetworkConfigCB = new JCheckBox();
		m_NetworkConfigCB.setText(XmlNodeStr.XRayDialog_cb_Network_Configuration);
		m_NetworkConfigCB.setSelected(true);
		m_KernelSymbolsCB = new JCheckBox();
		m_KernelSymbolsCB.setText(XmlNodeStr.XRayDialog_cb_Kernel_Symbols);
		m_KernelSymbolsCB.setSelected(true);
		m_CoreFileCB = new JCheckBox();
		m_CoreFileCB.setText(XmlNodeStr.XRayDialog_cb_Core_File);
		m_CoreFileCB.setSelected(true);
		m_NASMountPathCB = new JCheckBox();
		m_NASMountPathCB.setText(XmlNodeStr.XRayDialog_cb_NAS_Mount_Path);
		m_NASMountPathCB.setSelected(true);
		m_ScanPhysicalDevCB = new JCheckBox();
		m_ScanPhysicalDevCB.setText(XmlNodeStr.XRayDialog_cb_Scan_Physical_Devices);
		m_ScanPhysicalDevCB.setSelected(false); // off by default
		m_CustomScriptCB = new JCheckBox();
		m_CustomScriptCB.setText(XmlNodeStr.XRayDialog_cb_Custom_Script);
		m_CustomScriptCB.setSelected(false);

		// Checkbox panel
		optionPanel = new JPanel();
		GridBagLayout optionLayout = new GridBagLayout();
		optionPanel.setLayout(optionLayout);
		optionPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 20));

		// Row index of the two-column category grid; each row puts one box in column 0 and one in
		// column 1.
		int row = 0;
		// Row1: System Information Loaded Kernel
		GBUtil.addControl(optionPanel, optionLayout, m_SystemInfoCB, 0, row,
				1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0));
		GBUtil.addControl(optionPanel, optionLayout, m_LoadedKernelCB, 1, row,
				1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0));
		// Row2: IPStor Config Network Config
		row++;
		GBUtil.addControl(optionPanel, optionLayout, m_IPStorConfigCB, 0, row,
				1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0));
		GBUtil.addControl(optionPanel, optionLayout, m_NetworkConfigCB, 1, row,
				1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0));
		// Row3: SCSI Device Kernel Symbols
		row++;
		GBUtil.addControl(optionPanel, optionLayout, m_SCSICB, 0, row, 1, 1, 0,
				0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0));
		GBUtil.addControl(optionPanel, optionLayout, m_KernelSymbolsCB, 1, row,
				1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0));
		// Row4: IPStor Virtual Device Core File
		row++;
		GBUtil.addControl(optionPanel, optionLayout, m_IPStorVirtualCB, 0,
				row, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
		GBUtil.addControl(optionPanel, optionLayout, m_CoreFileCB, 1, row, 1,
				1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0));
		// Row5: FC Devices Scan Physical Devices
		row++;
		GBUtil.addControl(optionPanel, optionLayout, m_FCCB, 0, row, 1, 1, 0,
				0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0));
		GBUtil.addControl(optionPanel, optionLayout, m_ScanPhysicalDevCB, 1,
				row, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
		// Row6: Custom Script NAS Mount Path
		row++;
		// The custom script box is placed only when the server reports supportRAS11Info. Otherwise
		// it stays unchecked and off screen, so actionPerformed sets bit 0x1000 for it.
		if (m_guisb != null && m_guisb.getSANBridge() != null && m_guisb.getSANBridge()
				.supportRAS11Info()) {
			GBUtil.addControl(optionPanel, optionLayout, m_CustomScriptCB, 0,
					row, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
		} else {
			// Custom Script option is hidden when the server doesn't support it
			m_CustomScriptCB.setSelected(false);
		}

		// When NAS is not enabled the box is unchecked and not added; actionPerformed also
		// rechecks isNASEnabled before adding bit 0x200.
		if (!m_guisb.getSANBridge().isNASEnabled()) { // hidden if not registered
			// with NAS device
			// NAS Mount Path
			m_NASMountPathCB.setSelected(false);
		} else {
			GBUtil.addControl(optionPanel, optionLayout, m_NASMountPathCB, 1,
					row, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
		}
		// Log File Options
		m_logFileCB = new JCheckBox();
		m_logFileCB.setText(XmlNodeStr.XRayDialog_cb_Log_File);
		m_logFileCB.setSelected(true);
		m_logFileCB.addItemListener(new java.awt.event.ItemListener() {
			// Indicates if the Log File Options are enabled or disabled.
			public void itemStateChanged(ItemEvent e) {
				m_logFileCB_itemStateChanged(e);
			}
		});

		// Radio Buttons Panel
		JPanel panel = null;
		// The log check box heads this panel, and the log controls go into its content pane; the
		// check box's listener enables or disables them.
		FSCheckBoxPanel logFilePanel = new FSCheckBoxPanel(m_logFileCB);
		panel = logFilePanel.getContentPane();
		GridBagLayout logLayout = new GridBagLayout();
		panel.setLayout(logLayout);

		m_specificRecordsL = new JLabel();
		m_specificRecordsL
				.setText(XmlNodeStr.XRayDialog_lblSpecificLogFileRecords_text);
		m_lastLinesRB = new JRadioButton();
		m_lastLinesRB.setText(XmlNodeStr.XRayDialog_rb_Last_x_Lines);
		m_lastLinesRB.addItemListener(new java.awt.event.ItemListener() {
			// Indicates if the Last x Lines option is selected or not.
			public void itemStateChanged(ItemEvent e) {
				m_lastLinesRB_itemStateChanged(e);
			}
		});
		BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
		m_lastLinesSN = new FSJSpinner();
		m_lastLinesSN.setMaxLen(XRayDialog.MAXLEN_LINES);
		m_lastLinesSN.setText(new Integer(XRayDialog.DEFAULT_LINES).toString());
		// The spinner's lower bound is 1; actionPerformed still reports any text that parseInt
		// rejects.
		m_lastLinesSN.setMinValue(new Integer(1));
		m_lastLinesSN.setBorder(bevelBorderLowered);
		m_lastLinesSN.setHorizontalAlignment(JTextField.RIGHT);

		m_linesL = new JLabel(XmlNodeStr.XRayDialog_Lines);
		m_dateRangeRB = new JRadioButton();
		m_dateRangeRB.setEnabled(true);
		m_dateRangeRB.setText(XmlNodeStr.XRayDialog_rb_Time_Range);
		m_dateRangeRB.addItemListener(new java.awt.event.ItemListener() {
			// Indicates if the Date Range Option is selected or not.
			public void itemStateChanged(ItemEvent e) {
				m_dateRangeRB_itemStateChanged(e);
			}
		});

		Font m_font = ConsoleFontTable.Dialog_Plain_12;
		Color m_textColor = ConsoleFontTable.getFontColor();

		// Both date fields start disabled and show the constructor's bounds through
		// LogUtil.getDateString. Selecting the date-range button below fires its listener, which
		// enables them and disables the spinner.
		m_dateRangeFromDTF = new DateTextField(true, m_timeZone, this, XmlNodeStr.XRayDialog_rb_Time_Range+", Start");
		m_dateRangeToDTF = new DateTextField(true, m_timeZone, this, XmlNodeStr.XRayDialog_rb_Time_Range+", End");
		m_dateRangeFromDTF.setBorder(bevelBorderLowered);
		m_dateRangeFromDTF.setFont(m_font);
		m_dateRangeFromDTF.setForeground(m_textColor);
		m_dateRangeFromDTF.setDate(LogUtil.getDateString(m_startDateTime));
		m_dateRangeFromDTF.setOpaque(false);
		m_dateRangeFromDTF.setEnabled(false);
		m_toL = new JLabel();
		m_toL.setHorizontalAlignment(SwingConstants.CENTER);
		m_toL.setText(XmlNodeStr.XRayDialog_Lb_to);
		m_toL.setEnabled(false);
		m_dateRangeToDTF.setBorder(bevelBorderLowered);
		m_dateRangeToDTF.setFont(m_font);
		m_dateRangeToDTF.setForeground(m_textColor);
		m_dateRangeToDTF.setDate(LogUtil.getDateString(m_endDateTime));
		m_dateRangeToDTF.setOpaque(false);
		m_dateRangeToDTF.setEnabled(false);

		// The group makes the two modes exclusive, so a switch fires DESELECTED on one button and
		// SELECTED on the other and both listeners run.
		ButtonGroup group = new ButtonGroup();
		group.add(m_dateRangeRB);
		group.add(m_lastLinesRB);
		// Fires m_dateRangeRB_itemStateChanged, because that listener is already attached, making
		// date range the starting mode.
		m_dateRangeRB.setSelected(true);

		m_IPStorMessagesCB = new JCheckBox();// Indicates if only display the
												// records marked IPStor
		m_IPStorMessagesCB.setEnabled(true);
		m_IPStorMessagesCB.setText(XmlNodeStr.XRayDialog_cb_IPStor_Messages_Only);

		row = 0;
		GBUtil.addControl(panel, logLayout, m_specificRecordsL, 0, row++, 0, 1,
				1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(1, 20, 0, 0));

		GBUtil.addControl(panel, logLayout, m_lastLinesRB, 0, row, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						25, 0, 0));
		GBUtil.addControl(panel, logLayout, m_lastLinesSN, 1, row, 2, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						0, 0, 0));
		GBUtil.addControl(panel, logLayout, m_linesL, 3, row++, 0, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						2, 0, 0));

		GBUtil.addControl(panel, logLayout, m_dateRangeRB, 0, row, 2, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						25, 0, 0));
		GBUtil.addControl(panel, logLayout, m_dateRangeFromDTF, 2, row, 2, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 2, 0, 0));
		GBUtil.addControl(panel, logLayout, m_toL, 4, row, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						2, 0, 0));
		GBUtil.addControl(panel, logLayout, m_dateRangeToDTF, 5, row++, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 2, 0, 5));

		GBUtil.addControl(panel, logLayout, m_IPStorMessagesCB, 0, row++, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, 20, 10, 0));
		// end save Log and Xray to panel

		// Log Panel
		GBUtil.addControl(optionPanel, optionLayout, logFilePanel, 0, 6, 0, 1,
				1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0));
		// end Log Panel

		// start Save As Panel
		GridBagLayout saveAsLayout = new GridBagLayout();
		saveAsPanel = new JPanel();
		saveAsPanel.setLayout(saveAsLayout);

		m_saveAsL = new JLabel();
		m_saveAsL.setEnabled(true);
		m_saveAsL.setText(XmlNodeStr.XRayDialog_SaveAs);
		m_destTF = new JTextField();
		m_destTF.setEnabled(true);

		// Global.xrayFilePath holds the directory remembered from the last accepted Take XRay; a
		// trailing separator is added when it is missing.
		String path = Global.xrayFilePath.trim();
		String separator = System.getProperty("file.separator");
		filename = "";

		if (path.length() > 0) {
			if (path.charAt(path.length() - 1) != separator.charAt(0)
					) {
				path = path + separator;
			}

			filename = path + defaultXrayFilename+ DEFAULT_FILE_TYPE;

		} else {
			// With no remembered directory the user's home directory is used.
			path = System.getProperty("user.home") + separator;
		}

		// For example, a remembered "/tmp" becomes "/tmp/" + defaultXrayFilename + ".tar.gz".
		filename= path + defaultXrayFilename+ DEFAULT_FILE_TYPE;

		// The text is set later on the event queue, from the filename field as it is when the
		// runnable runs.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
	
				m_destTF.setText(filename);
				
			} 
		});

		m_getFileB = new JButton();
		m_getFileB.setEnabled(true);
		m_getFileB.setText("...");
		m_getFileB.setBounds(0, 0, 20, 20);
		m_getFileB.addActionListener(new java.awt.event.ActionListener() {
			// Display File selection dialog box
			public void actionPerformed(ActionEvent e) {
				m_getFileB_actionPerformed(e);

			}
		});

		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		p.add(m_getFileB, BorderLayout.CENTER);

		GBUtil.addControl(saveAsPanel, saveAsLayout, m_saveAsL, 0, 0, 1, 1, 0,
				0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 0, 0, 0));
		GBUtil.addControl(saveAsPanel, saveAsLayout, m_destTF, 1, 0, 1, 1, 1,
				0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 6, 0, 0));
		GBUtil.addControl(saveAsPanel, saveAsLayout, p, 2, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						10, 5, 0, 5));
		// end Save As Panel

		// Save As Panel
		GBUtil.addControl(optionPanel, optionLayout, saveAsPanel, 0, 7, 2, 1,
				1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0));
		// end Save As Panel

		mainPanel.add(optionPanel, BorderLayout.CENTER);
		// Buttons Panel
		buttonPanel = new JPanel();
		btnTakeXray = new JButton();
		btnTakeXray.setText(XmlNodeStr.XRayDialog_btn_TakeXray);
		btnTakeXray.addActionListener(this);
		buttonCancel = new JButton();
		buttonCancel.addActionListener(this);
		buttonCancel.setText(XmlNodeStr.XRayDialog_btn_Cancel);

		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		buttonPanel.add(btnTakeXray, null);
		buttonPanel.add(buttonCancel, null);

		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(mainPanel, null);
	}

	/**
	 * Centres over the parent before showing; because the dialog is modal, this returns only after
	 * dispose.
	 */
	public void show() {
		Util.centerWindow(m_parentFrame, this);
		super.show();
	}

	/**
	 * The close box goes through cancel(), the same as the Cancel button, before normal window
	 * handling.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);

	}

	/**
	 * Disposes without running anything; m_options and the other fields keep whatever was last
	 * built.
	 */
	void cancel() {

		dispose();
	}

	// Handles the Take XRay and Cancel buttons.
	public void actionPerformed(ActionEvent e) {
		// Any early return below leaves the dialog open so the user can correct input and click
		// again.
		if (e.getSource() == btnTakeXray) {
			Debug.out(2L, "XRay  ", "XRayDialog's selected options");
			// Cleared first so a retry after a failed check does not keep bits from an earlier
			// click.
			m_options = 0; // reset all flags clean
			if (m_SystemInfoCB.isSelected()) {
				m_options |= 0x1;
				Debug.out(2L, "XRay  ", "System Information Selected");
			}

			if (m_IPStorConfigCB.isSelected()) {
				m_options |= 0x2;
				Debug.out(2L, "XRay  ", "IPStor Configuration Selected");
			}
			if (m_SCSICB.isSelected()) {
				m_options |= 0x4;
				Debug.out(2L, "XRay  ", "SCSI Devices Selected");
			}

			if (m_IPStorVirtualCB.isSelected()) {
				m_options |= 0x8;
				Debug.out(2L, "XRay  ", "IPStor Virtual Device Selected");
			}

			if (m_FCCB.isSelected()) {
				m_options |= 0x400;
				Debug.out(2L, "XRay  ", "FC Devices Selected");
			}

			if (m_LoadedKernelCB.isSelected()) {
				m_options |= 0x10;
				Debug.out(2L, "XRay  ", "Kernel Modules Selected");
			}

			if (m_NetworkConfigCB.isSelected()) {
				m_options |= 0x20;
				Debug.out(2L, "XRay  ", "Network Configuration Selected");
			}

			if (m_CoreFileCB.isSelected()) {
				m_options |= 0x80;
				Debug.out(2L, "XRay  ", "Core File Selected");
			}

			if (m_guisb.getSANBridge().isNASEnabled()) {
				if (m_NASMountPathCB.isSelected()) {
					m_options |= 0x200;
					Debug.out(2L, "XRay  ", "NAS Mount Path Selected");
				}
			}

			if (m_ScanPhysicalDevCB.isSelected()) {
				m_options |= 0x800;
				Debug.out(2L, "XRay  ", "Scan Physical Device Selected");
			}

			if (m_KernelSymbolsCB.isSelected()) {
				m_options |= 0x40;
				Debug.out(2L, "XRay  ", "Kernel Symbols Selected");
			}

			// This bit is inverted: 0x1000 is set when custom script is not checked. Checking it
			// shows a slowness warning instead, and any answer but OK aborts.
			if (!m_CustomScriptCB.isSelected()) {
				m_options |= 0x1000;
				Debug.out(2L, "XRay  ", "Custom Script Not Selected");
			} else {
				if (JOptionPane.showConfirmDialog(
						this,
						XmlNodeStr.XRayDialog_warning_RAS11_Info_slow,
						XmlNodeStr.GuiSANBridge_MenuItem_XRay,
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.WARNING_MESSAGE) != JOptionPane.OK_OPTION)
					return;

			}

			// Empty or blank text is refused before any file checks.
			m_LogPath = m_destTF.getText().trim();
			if (m_LogPath.length() == 0) {
				JOptionPane.showMessageDialog(this,
						XmlNodeStr.XRayDialog_err_Enter_Path,
						XmlNodeStr.XRayDialog_err_Title,
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			// validateFilename may replace m_LogPath with the name plus ".tar.gz" when the user
			// agrees, so the later steps use the possibly extended path.
			if (!validateFilename(m_LogPath))
				return;

			Debug.out(2L, "XRay  ", " Path for Report " + m_LogPath);
			String separator = System.getProperty("file.separator");
			// Remembers the directory with its trailing separator for the next dialog and the
			// chooser: "/tmp/x.tar.gz" stores "/tmp/".
			int index = m_LogPath.lastIndexOf(separator);
			if (index != -1) {
				Global.xrayFilePath = m_LogPath.trim().substring(0, index + 1);
			}

			// Determine log file option.
			if (m_logFileCB.isSelected()) {
				Debug.out(2L, "XRay  ", " Log Selected");
				m_options |= 0x100;
				// Mode code passed as the first XRayLog argument: 1 for last lines, 2 for date
				// range.
				int option = 1; // last x lines
				if (m_lastLinesRB.isSelected()) {
					String lastLines = m_lastLinesSN.getText();
					Debug.out(2L, "XRay  ", " Last x Lines Selected");
					try {
						// Spinner text "100" gives 100; text that is not an integer shows an error
						// and aborts.
						m_nLastxLines = Integer.parseInt(lastLines);
						Debug.out(2L, "XRay  ", "   Last x Lines = "
								+ m_nLastxLines);
					} catch (NumberFormatException ne) {
						m_nLastxLines = 0;
						JOptionPane.showMessageDialog(this,
								XmlNodeStr.XRayDialog_err_Last_Lines,
								XmlNodeStr.XRayDialog_err_Title,
								JOptionPane.ERROR_MESSAGE);
						return;
					}
				} else if (m_dateRangeRB.isSelected()) {

					option = 2; // date range

					Debug.out(2L, "XRay  ", " Log Date Range Selected");
					Debug.out(2L, "XRay  ", "    Log Date Range "
							+ m_dateRangeFromDTF.getDateString() + " to "
							+ m_dateRangeToDTF.getDateString());

					// The range runs from 00:00:00 on the From day to 23:59:59 on the To day, so
					// choosing the same day for both covers that whole day; a start after the end
					// is refused.
					m_startDateTime = LogUtil.getTime(m_dateRangeFromDTF
							.getDateString(), "00:00:00");
					m_endDateTime = LogUtil.getTime(m_dateRangeToDTF
							.getDateString(), "23:59:59");
					if (m_startDateTime > m_endDateTime) {
						JOptionPane.showMessageDialog(this,
								XmlNodeStr.XRayDialog_err_Date_Range,
								XmlNodeStr.XRayDialog_err_Title,
								JOptionPane.ERROR_MESSAGE);
						return;
					}
				}

				// Start time value and end time value are changed to seconds
				m_startDateTime = m_startDateTime / 1000;
				m_endDateTime = m_endDateTime / 1000;

				  if (m_IPStorMessagesCB.isSelected()) {
					  Debug.out(2L, "XRay  ",
							  "IPStor Messages only Selected"); }

				// The last argument is 1 for IPStor messages only and 0 for all records.
				m_xrayLog = new XRayLog(option, m_nLastxLines,
						(int) m_startDateTime, (int) m_endDateTime,
						m_IPStorMessagesCB.isSelected() ? 1 : 0);
			} else {
				 // With the log unchecked the no-argument XRayLog is used, and bit 0x100 stays
				 // clear.
				 m_xrayLog = new XRayLog(); 
			}

			// With the default boxes, no NAS and no custom script, the mask is
			// 0x1|0x2|0x4|0x8|0x10|0x20|0x40|0x80|0x400|0x1000|0x100 = 0x15FF, printed as 5631.
			Debug.out(2L, "XRay  ", "options = " + m_options);
			// The progress dialog gets this object as its ITaskProcessor and calls processTask,
			// which stores GetXRay's status in m_taskInfoList[0]; the status is read after show
			// returns.
			TaskProcessDialog taskProcessDlg = new TaskProcessDialog(this,
					XmlNodeStr.XRayDialog_Lb_XRay_Options, this, m_taskInfoList);
			taskProcessDlg.show();

			int ret = m_taskInfoList[0].m_nStatus;
			// Status -102 gets the save error with the path, any other nonzero status a general
			// error, and 0 closes the dialog.
			if (ret == -102) {
				JOptionPane.showMessageDialog(this,
						Util.formatMessage(XmlNodeStr.GuiSANBridge_SaveXRay_error_text, m_LogPath, "\t"),
						XmlNodeStr.XRayDialog_err_Title,
						JOptionPane.ERROR_MESSAGE);
			} else if (ret != 0) {
				JOptionPane.showMessageDialog(this,
						XmlNodeStr.GuiSANBridge_GetXRay_error_text,
						XmlNodeStr.XRayDialog_err_Title,
						JOptionPane.ERROR_MESSAGE);
			} else {
				cancel();
			}
		}

		if (e.getSource() == buttonCancel) {
			cancel();
		}
	}

	/**
	 * Opens the chooser in the remembered directory when there is one, with the default name
	 * preselected and the archive filter added. On approval it joins the current directory with
	 * the selected name. It appends ".tar.gz" unless the name already ends in ".tar.gz" or ".tgz",
	 * so "diag" becomes "diag.tar.gz". A ".tgz" name is kept, but validateFilename then asks about
	 * the missing ".tar.gz".
	 */
	void m_getFileB_actionPerformed(ActionEvent e) {
		JFileChooser chooser = null;
		String path = null;

		if (Global.xrayFilePath.trim().length() > 0) {
			path = Global.xrayFilePath.trim();
			String separator = System.getProperty("file.separator");
			// The path is known to be non-empty here, so reading its last character cannot fail.
			if (path.charAt(path.length() - 1) != separator.charAt(0)
					) {
				path = path + separator;
			}

			Debug.out(2L, "XRay  ", "Path = " + path);
			chooser = new JFileChooser(new File(path));

		} else {
			chooser = new JFileChooser();
		}

		TgzFilter filter = new TgzFilter();
		chooser.addChoosableFileFilter(filter);
		chooser.setSelectedFile(new File(defaultXrayFilename));
		chooser.setDialogTitle(XmlNodeStr.XRayDialog_FileChooser_title);

		int returnVal = chooser.showDialog(this,
				XmlNodeStr.XRayDialog_FileChooser_ApproveBtn_txt);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = new File(chooser.getCurrentDirectory(), chooser
					.getSelectedFile().getName());
			m_LogPath = file.getAbsolutePath();
			if (!m_LogPath.endsWith(DEFAULT_FILE_TYPE)
					&& !m_LogPath.endsWith(DEFAULT_FILE_TYPE2))
				m_LogPath = m_LogPath.concat(DEFAULT_FILE_TYPE);

			m_destTF.setText(m_LogPath);
		}
	}

	/**
	 * When the box is re-checked, the date fields follow the date-range button and the spinner
	 * follows the last-lines button, overriding the unconditional enable a few lines up; when it
	 * is cleared, every log control is disabled.
	 */
	void m_logFileCB_itemStateChanged(ItemEvent e) {
		// Determine if Log File option is checked. If so then enable log file
		// options, otherwise disable options.
		boolean flag = (e.getStateChange() == ItemEvent.DESELECTED);
		m_bLog = !flag;
		m_lastLinesRB.setEnabled(!flag);
		m_dateRangeRB.setEnabled(!flag);
		m_IPStorMessagesCB.setEnabled(!flag);
		m_lastLinesSN.setEnabled(!flag);
		m_toL.setEnabled(!flag);
		if (flag) {
			m_dateRangeToDTF.setEnabled(false);
			m_toL.setEnabled(false);
			m_dateRangeFromDTF.setEnabled(false);
		} else {
			m_dateRangeToDTF.setEnabled(m_dateRangeRB.isSelected());
			m_toL.setEnabled(m_dateRangeRB.isSelected());
			m_dateRangeFromDTF.setEnabled(m_dateRangeRB.isSelected());
			m_lastLinesSN.setEnabled(m_lastLinesRB.isSelected());
		}
	}

	/**
	 * Because the buttons share a group, this and the date-range listener both run on every switch
	 * and set the same controls to matching states, so their order does not matter.
	 */
	void m_lastLinesRB_itemStateChanged(ItemEvent e) {
		// When Last x Lines is deselected, enable the date range fields;
		// otherwise enable the line count.

		boolean flag = (e.getStateChange() == ItemEvent.DESELECTED);
		m_dateRangeToDTF.setEnabled(flag);
		m_dateRangeFromDTF.setEnabled(flag);
		m_toL.setEnabled(flag);
		m_lastLinesSN.setEnabled(!flag);
	}

	void m_dateRangeRB_itemStateChanged(ItemEvent e) {
		// When Date Range is selected, enable the date range fields;
		// otherwise enable the line count.

		boolean flag = (e.getStateChange() == ItemEvent.DESELECTED);
		// m_bDateRange tracks whether date range is the chosen mode.
		m_bDateRange = !flag;
		m_lastLinesSN.setEnabled(flag);
		m_dateRangeFromDTF.setEnabled(!flag);
		m_dateRangeToDTF.setEnabled(!flag);
		m_toL.setEnabled(!flag);
	}

	/**
	 * Single task shown by the progress dialog; these initializers run before the constructor
	 * body, so jbInit and actionPerformed can rely on m_taskInfoList existing.
	 */
	ImageIcon iconServers = Gallery.getImageIcon("tree_servers.gif");
	static final int GET_XRAY = 1;
	TaskInfo[] m_taskInfoList = { new TaskInfo(GET_XRAY, iconServers,
			XmlNodeStr.XRayDialog_GettingXRayInfo_text) };

	/**
	 * Ignores its argument and runs GetXRay with the mask, log filter and path that
	 * actionPerformed set just before the progress dialog opened.
	 */
	public int processTask(TaskInfo currentTaskInfo) {
		m_taskInfoList[0].m_nStatus = m_guisb.GetXRay(m_options, m_xrayLog,
				m_LogPath);
		return (m_taskInfoList[0].m_nStatus);
	}

	/**
	 * Returns an empty string for every code; actionPerformed shows its own error messages from
	 * the stored status.
	 */
	public String getErrorMessage(int errorCode) {
		return "";
	}

	/**
	 * Accepts directories, any name ending in ".tgz", and ".gz" names with ".tar" after the first
	 * character, ignoring case in the last extension. "a.tar.gz" gives dotIndex 5 and extension
	 * ".gz", and ".tar" is at 1, so it is accepted. A bare ".tgz" has dotIndex 0, gets no
	 * extension and is refused.
	 */
	public class TgzFilter extends javax.swing.filechooser.FileFilter {

		public boolean accept(File f) {
			if (f.isDirectory()) {
				return true;
			}

			String extension = null;
			String name = f.getName();
			int dotIndex = name.lastIndexOf('.');
			// dotIndex > 0 skips names that start with their only dot, and the upper bound skips
			// names ending in a dot.
			if ((dotIndex > 0) && (dotIndex < name.length() - 1)) {
				extension = name.substring(dotIndex).toLowerCase();
			}

			if (extension != null) {
				if (((extension.equals(".gz")) && (name.indexOf(".tar") > 0))
						|| ((extension.equals(".tgz")))) {
					return true;
				}

				return false;
			}

			return false;
		}

		public String getDescription() {
			return ".tar.gz & .tgz";
		}
	}

	/**
	 * Returns true when a base name is left and the parent directory exists or is created. For
	 * "/tmp/x.tar.gz", startAt is 5 and endAt is 13 - 7 = 6, so it is accepted. "/tmp/.tar.gz"
	 * gives endAt 5, equal to startAt, and is refused with a message. "/tmp/" gives startAt 5 =
	 * len and returns false at once without a message. Without the extension, the user may have it
	 * appended to m_LogPath; either answer continues checking the original string.
	 */
	boolean validateFilename(String filename) {

		String separator = System.getProperty("file.separator");
		int index = filename.lastIndexOf(separator);
		int len = filename.length();
		int startAt = len;
		int endAt = len;
		startAt = (index >= 0) ? (index + 1) : 0;

		if (endAt <= startAt) {
			return false;
		}

		if (filename.endsWith(DEFAULT_FILE_TYPE)) {
			endAt -= 7;
		} else {
			if (JOptionPane
					.showConfirmDialog(
							this,
							Util.formatMessage(XmlNodeStr.XRayDialog_FilenameMissingExtension_text, filename, "\t"),
							getTitle(), JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
				m_LogPath = filename + DEFAULT_FILE_TYPE;
				m_destTF.setText(m_LogPath);
			}
		}

		if (endAt <= startAt) {
			JOptionPane.showMessageDialog(this,
					XmlNodeStr.XRayDialog_FilenameInvalid_text,
					XmlNodeStr.XRayDialog_err_Title,
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// if the filename contains folder location of xray
		if (index != -1) {
			// The substring keeps the trailing separator; a missing directory is created with
			// mkdirs only after the user confirms, and a refusal or failure aborts the run.
			File xray_dir = new File(filename.substring(0, startAt));
			if (!xray_dir.exists()) {
				if (JOptionPane
						.showConfirmDialog(
								this,
								Util.formatMessage(XmlNodeStr.XRayDialog_DirectoryDoesNotExist_text,
										xray_dir.getAbsolutePath(), "\t"),
								getTitle(), JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
					JOptionPane.showMessageDialog(this,
							XmlNodeStr.XRayDialog_DirectoryCreateAbort_text,
							XmlNodeStr.XRayDialog_err_Title,
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
				try {
					if (!xray_dir.mkdirs()) {
						JOptionPane.showMessageDialog(this,
								XmlNodeStr.XRayDialog_DirectoryCreateFailed_text,
								XmlNodeStr.XRayDialog_err_Title,
								JOptionPane.ERROR_MESSAGE);
						return false;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					JOptionPane.showMessageDialog(this,
							XmlNodeStr.XRayDialog_DirectoryCreateFailed_text,
							XmlNodeStr.XRayDialog_err_Title,
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
			} else if (!xray_dir.isDirectory()) {
				JOptionPane.showMessageDialog(this,
						Util.formatMessage(
						XmlNodeStr.XRayDialog_DirectoryInvalid_text,
						xray_dir.getAbsolutePath(),
						"\t"), XmlNodeStr.XRayDialog_err_Title,
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		return true;
	}

	@Override
	public String contextHelpURL() {
		 // Builds the help link from the global help directory and file name plus a fixed anchor.
		 return Global.contextSensitiveHelpDirectory + "/" +
		 Global.vtlHelpFile + "#1188303";
	}
}
