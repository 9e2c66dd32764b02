/*
 * Lets the user pick a size, SCSI ID and LUN for a new RAM disk on the SAN bridge server that owns
 * the given physical-device category, then creates it while showing the server's memory use. The
 * constructor loads memory statistics through callGetRealTimeStatistics before building any
 * layout, because the size limit, the default SCSI/LUN and the graph all depend on them. If a
 * check fails, the constructor returns early and show() then refuses to display. Pressing OK runs
 * processRamDiskCreation, which validates the input, opens a server transaction, and runs
 * createRamDisk through RamDiskProcessor inside a TaskProcessDialog. MemGraphPanel paints the
 * memory figures once into a cached image.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.RealTimeStatisticRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XRAMDevice;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

// CreateRamDiskDialog - Dialog to configure and create a new RamDisk. Also
// displays the server's memory usage.

public class CreateRamDiskDialog extends FSJDialog
{
    /**
     * Passed as ipadx to each spinner's constraints, so it is extra internal width in pixels, not
     * a column count.
     */
    static final int DATAENTRY_WIDTH = 40;

    // Margins used inside the dialog; inside / outside dialog
    static final int INFO_MARGIN = 14;
    /**
     * Used both as the top inset of the info text and as the y position where the graph's first
     * memory block starts.
     */
    static final int TOP_MARGIN = 16;

    // Errors / Exceptions
    static final int ERROR_CONFIG_CHANGED = 1;
    static final int ERROR_BEGIN_TRANSACTION = 2;
    static final int END_PROCESSING = 3;

    
    // Default size of the memory usage graph.
    static final int GRAPH_WIDTH = 150;
    /**
     * Used as the image height and as the graph panel's ipady; unlike the width, nothing
     * recomputes it.
     */
    static final int GRAPH_HEIGHT = 180;
    
    Frame m_parent = null;

    // Layout stuff
    JButton OkButton = new JButton(CommonStr.btnOk_text);
    JButton cancelButton = new JButton(CommonStr.btnCancel_text);
    /**
     * Shows the formatted intro text with the maximum RAM disk size filled in.
     */
    JTextArea txtAreaConfigInfo = new JTextArea();
    
    // data entry fields
    FSJSpinner 		numFldRamSize = new FSJSpinner();
    FSJSpinner		numFldSCSIID = new FSJSpinner();
    FSJSpinner		numFldLUN = new FSJSpinner();
    /**
     * Built only after the memory figures are loaded, because the panel copies them in its
     * constructor and never reads them again.
     */
    MemGraphPanel	memGraphPanel = null;


    /**
     * These two references are nulled when loading fails; show() tests them to decide whether the
     * dialog may appear.
     */
    GuiPhysicalDevCategory m_guipdc = null;
    GuiSANBridge m_guisb = null;

    /**
     * Used as the title of every message box and task dialog opened from here.
     */
    String	m_strTitle = XmlNodeStr.CreateRamDiskDialog_title;

    /**
     * Set just before the task runs; createRamDisk updates its text, so createRamDisk must only
     * run while this dialog exists.
     */
    TaskProcessDialog	m_taskProcessDlg = null;    
    /**
     * Holds a single task; RamDiskProcessor writes its status here, and processRamDiskCreation
     * reads it after the task dialog returns.
     */
    TaskInfo []	m_taskInfoList = null;
    
    int m_lastOperation = Global.OP_CANCELED;

    // Current memory info
    int totalMemMB = 0;
    int usedMemMB = 0;
    int freeMemMB = 0;
    /**
     * Both load paths set this equal to totalMemMB; a value of zero or less makes loadMemUsageInfo
     * fail.
     */
    int maxMemMBForRamDisk = 0;

    // Defaults
    int defaultSCSI = 0;
    /**
     * Stays 0 when the server reports no unused SCSI/LUN pair.
     */
    int defaultLUN = 0;
    
    /**
     * May be widened by getGraphWidth to fit the legend text; the height keeps its default.
     */
    int m_graphWidth = GRAPH_WIDTH;
    int m_graphHeight = GRAPH_HEIGHT;

    /**
     * Uses the default locale's grouping, so 4096 may appear as "4,096" in labels.
     */
    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

    /**
     * Field initialisers run before the constructor body, so Global.frame must already be a
     * ConsoleFrame when this dialog is created.
     */
    AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

    // Memory graph layout
    static final int MARGIN = 12;
    static final int BOX_WIDTH = 40;
    static final int BLOCK_WIDTH = 24;
    static final int MEM_BLOCK_WIDTH = 18;
    /**
     * This is the vertical pitch of each memory block; with MEM_BLOCK_GAP of 1, each filled block
     * is 2 px tall with a 1 px gap.
     */
    static final int MEM_BLOCK_SIZE = 3;
    static final int MEM_BLOCK_GAP = 1;
    static final int LEGEND_WIDTH = 8;
    static final int LEGEND_HEIGHT = 8;
    static final int LEGEND_GAP = 8;
    static final int MEM_INFO_GAP = 10;
    static final int VERTICAL_MEM_INFO_GAP = 6;

    // Create the dialog with the given xml-node parent		
    public CreateRamDiskDialog(Frame parentFrame, GuiPhysicalDevCategory guipdc)
    {
	// Modal, so the caller's show() blocks until endDialog() runs.
	super(parentFrame, XmlNodeStr.CreateRamDiskDialog_title, true);  // modal dialog
	m_guipdc = guipdc;
	m_parent = parentFrame;
	if (m_guipdc != null)
	    m_guisb = GuiUtil.getGuiSANBridge (m_guipdc);

	// Do nothing if no info loaded.
	if (guipdc == null || m_guisb == null)
	    return;
	
	// cannot create RamDisk for fail-over settings
	if (m_guisb.xsb.hasFailoverSetup())
	{
	    // Failover setups are rejected before any RPC is made; the layout is never built, and
	    // show() still displays the empty dialog because both references stay set.
	    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
			Util.formatMessage(XmlNodeStr.NoRamDiskForFailoverSetup_text, m_guisb.xsb.getName(), "\t"),
		    m_strTitle, JOptionPane.ERROR_MESSAGE);
	    return;
	}
	
	// Must run before the layout, since the spinner maximum, the default SCSI/LUN and the graph
	// values all come from it.
	if (!loadMemUsageInfo())
	{
	    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
		    XmlNodeStr.LoadMemoryInfo_failed_text,
		    m_strTitle, JOptionPane.ERROR_MESSAGE);
	    // Clearing these makes show() return without displaying, so callers need no separate
	    // failure check.
	    m_guisb = null;	// look like no data
	    m_guipdc = null;
	    return; 
	}
		
	    // Measures the legend text with the parent's Graphics; if the parent cannot give one,
	    // GRAPH_WIDTH is used.
	    m_graphWidth = getGraphWidth(parentFrame);
	    
	getContentPane().setLayout(new BorderLayout());
		       
	// Returning zero insets means the etched border set below adds no padding, so the two child
	// panels reach the panel's edges.
	JPanel contentPanel = new JPanel() {
	    public Insets getInsets() {
		return new Insets(0, 0, 0, 0);
	    }
	};

	int row = 0;
	contentPanel.setLayout(new GridBagLayout());
	contentPanel.setOpaque(true);
	contentPanel.setBackground(m_accPkg.getDialogBackgroundColor());
	contentPanel.setBorder(BorderFactory.createEtchedBorder());

	getContentPane().add(contentPanel, BorderLayout.CENTER);
	
	memGraphPanel = 
	    new MemGraphPanel(totalMemMB, usedMemMB, freeMemMB, maxMemMBForRamDisk);
	memGraphPanel.setBackground(m_accPkg.getDialogBackgroundColor());
	// The add below passes the graph size as ipadx and ipady; the graph panel has no child
	// components, so this padding is what reserves room for the image it paints.
	memGraphPanel.setOpaque(true);

	// Left panel showing the memory usage
	contentPanel.add(memGraphPanel, 
		new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
			GridBagConstraints.WEST,
			GridBagConstraints.VERTICAL,
			new Insets(0, 0, 0, 0),
			m_graphWidth, m_graphHeight));
	
	// right panel showing the ramdisk configuration info
	JPanel ramDiskConfigPanel = new JPanel();
	ramDiskConfigPanel.setLayout(new GridBagLayout());
	ramDiskConfigPanel.setBorder(BorderFactory.createEtchedBorder());
	ramDiskConfigPanel.setBackground(m_accPkg.getDialogBackgroundColor());
	ramDiskConfigPanel.setOpaque(true);
		
	row = 0;

	// Arguments to formatMessage are joined with tabs; here the only argument is the grouped
	// maximum size.
	Util.setTextAreaProperties(txtAreaConfigInfo,
		Util.formatMessage(XmlNodeStr.RamDiskConfigInfo_text, 
			df.format(maxMemMBForRamDisk), "\t"),
		ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor());
	ramDiskConfigPanel.add	(txtAreaConfigInfo, 
		new GridBagConstraints(0, row++, 0 /* REMAINDER */, 1, 0.0, 0.0, 
			GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL,
			new Insets(TOP_MARGIN, INFO_MARGIN, 6, INFO_MARGIN), 0, 0));
	
	// RamDisk size
	JLabel lblRamDiskSize = new JLabel();
	lblRamDiskSize.setText(XmlNodeStr.lblRameDiskSize_text);
	lblRamDiskSize.setFont(ConsoleFontTable.Dialog_Bold_11);
	lblRamDiskSize.setForeground(ConsoleFontTable.getFontColor());
	ramDiskConfigPanel.add	(lblRamDiskSize, 
		new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			new Insets(4, INFO_MARGIN, 0, 0), 0, 0));
	
	// Limits are 1 to the maximum MB; the initial value is half the maximum, so with 1024 MB it
	// starts at 512.
	numFldRamSize.setMinValue(new Integer(1));
        numFldRamSize.setMaxValue(new Integer(maxMemMBForRamDisk));
	numFldRamSize.setFont(ConsoleFontTable.Dialog_Plain_11);
	numFldRamSize.setForeground(ConsoleFontTable.getFontColor());
	numFldRamSize.setText(String.valueOf(maxMemMBForRamDisk/2));
	ramDiskConfigPanel.add	(numFldRamSize,
		new GridBagConstraints(1, row, 1, 1,0.0, 0.0, 
		    GridBagConstraints.WEST,
		    GridBagConstraints.NONE,
		    new Insets(4, 2, 0 , 0), DATAENTRY_WIDTH, 0));
	JLabel lblRamDiskSize2 = new JLabel();
	lblRamDiskSize2.setText(XmlNodeStr.lblRameDiskSize2_text);
	lblRamDiskSize2.setFont(ConsoleFontTable.Dialog_Bold_11);
	lblRamDiskSize2.setForeground(ConsoleFontTable.getFontColor());
	ramDiskConfigPanel.add	(lblRamDiskSize2,
		new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			new Insets(4, 2, 0, 0), 0, 0));
		
	// Two tab-separated arguments fill the range text: the fixed minimum 1 and the grouped
	// maximum.
	JLabel lblRamDiskSizeRange = new JLabel();
	lblRamDiskSizeRange.setText(Util.formatMessage(
		XmlNodeStr.lblRameDiskSizeRange_text, 
		"1\t" + df.format(maxMemMBForRamDisk), "\t"));
	lblRamDiskSizeRange.setFont(ConsoleFontTable.Dialog_Plain_11);
	lblRamDiskSizeRange.setForeground(ConsoleFontTable.getFontColor());
	ramDiskConfigPanel.add(lblRamDiskSizeRange,
		new GridBagConstraints(3, row++, 0 /* REMAINDER */, 1, 0.0, 0.0,
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			new Insets(4, 2, 0, INFO_MARGIN), 0, 0));
		
	// SCSI-ID
	JLabel lblSCSIID = new JLabel();
	lblSCSIID.setText(XmlNodeStr.lblSCSIID_text);
	lblSCSIID.setFont(ConsoleFontTable.Dialog_Bold_11);
	lblSCSIID.setForeground(ConsoleFontTable.getFontColor());
	ramDiskConfigPanel.add	(lblSCSIID,
		new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			new Insets(0, INFO_MARGIN, 0, 0), 0, 0));
		
	// SCSI IDs 0 to 15 are accepted here; 7 is rejected later in processRamDiskCreation.
	numFldSCSIID.setMinValue(new Integer(0));
        numFldSCSIID.setMaxValue(new Integer(15));
	numFldSCSIID.setFont(ConsoleFontTable.Dialog_Plain_11);
	numFldSCSIID.setForeground(ConsoleFontTable.getFontColor());
	numFldSCSIID.setText(String.valueOf(defaultSCSI));
	ramDiskConfigPanel.add	(numFldSCSIID,
		new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 2, 0, 0), DATAENTRY_WIDTH, 0));
		
	JLabel lblSCSIIDRange = new JLabel();	// hard coded
	lblSCSIIDRange.setText(XmlNodeStr.lblSCSIIDRange_text);
	lblSCSIIDRange.setFont(ConsoleFontTable.Dialog_Plain_11);
	lblSCSIIDRange.setForeground(ConsoleFontTable.getFontColor());
	ramDiskConfigPanel.add	(lblSCSIIDRange,
		new GridBagConstraints(2, row++, 0 /* REMAINDER */, 1, 0.0, 0.0, 
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			new Insets(4, 2, 0, INFO_MARGIN), 0, 0));
		
	//LUN
	JLabel lblLUN = new JLabel();
	lblLUN.setText(XmlNodeStr.lblLUN_text);
	lblLUN.setFont(ConsoleFontTable.Dialog_Bold_11);
	lblLUN.setForeground(ConsoleFontTable.getFontColor());
	ramDiskConfigPanel.add	(lblLUN,
		new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			new Insets(0, INFO_MARGIN, 0, 0), 0, 0));
		
	// LUNs 0 to 63.
	numFldLUN.setMinValue(new Integer(0));
        numFldLUN.setMaxValue(new Integer(63));	    
	numFldLUN.setFont(ConsoleFontTable.Dialog_Plain_11);
	numFldLUN.setForeground(ConsoleFontTable.getFontColor());
	numFldLUN.setText(String.valueOf(defaultLUN));
	ramDiskConfigPanel.add	(numFldLUN,
		new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			new Insets(0, 2, 0, 0), DATAENTRY_WIDTH, 0));
	
	JLabel lblLUNRange = new JLabel();	// hard coded
	lblLUNRange.setText(XmlNodeStr.lblLUNRange_text);
	lblLUNRange.setFont(ConsoleFontTable.Dialog_Plain_11);
	lblLUNRange.setForeground(ConsoleFontTable.getFontColor());
	ramDiskConfigPanel.add	(lblLUNRange,
		new GridBagConstraints(2, row++, 0 /* REMAINDER */, 1, 0.0, 0.0, 
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			new Insets(4, 2, 0, INFO_MARGIN), 0, 0));
	
	// Dummy 
	JTextArea txtAreaDummy = new JTextArea();
	// This blank area has weights 1.0 and 1.0 and BOTH fill, so it absorbs the extra space and
	// keeps the rows above pinned to the top-left.
	Util.setTextAreaProperties(txtAreaDummy, " ", 
		ConsoleFontTable.Dialog_Plain_11, Color.black);
	ramDiskConfigPanel.add	(txtAreaDummy,
		new GridBagConstraints(0, row++, 0 /* REMAINDER */, 1, 1.0, 1.0, 
			GridBagConstraints.WEST,
			GridBagConstraints.BOTH,
			new Insets(2, INFO_MARGIN, 0, INFO_MARGIN), 0, 0));
		
	// The weightx of 1.5 against the graph's 0.0 sends all horizontal growth to this panel when
	// the dialog is resized.
	contentPanel.add(ramDiskConfigPanel, 
	    new GridBagConstraints(1, 0, 0, 1, 1.5, 1.0, 
		    GridBagConstraints.WEST,
		    GridBagConstraints.BOTH,
		    new Insets(0, 0, 0, 0), 0, 0));

	// Make Ok/Cancel buttons
	JPanel btnPanel = new JPanel();
	btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	
	btnPanel.add(OkButton);
	btnPanel.add(cancelButton);

	getContentPane().add(btnPanel, BorderLayout.SOUTH);

	// Add listeners
	OkButton.setMnemonic ((int) XmlNodeStr.CreateRamDiskDialog_Mnemonic_OkButton.charAt(0));
	// If the server configuration changed under the dialog, it closes without creating anything;
	// isConfigChanged receives the dialog as its parent window.
	OkButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// check if config changed!

		if (m_guisb.isConfigChanged (CreateRamDiskDialog.this))
		{
		    CreateRamDiskDialog.this.endDialog();
		    return;
		}

		// Runs synchronously on the event thread; the dialog closes at the end unless validation
		// or the transaction start fails.
		CreateRamDiskDialog.this.processRamDiskCreation();
	    }
	});

	cancelButton.setMnemonic ((int) XmlNodeStr.CreateRamDiskDialog_Mnemonic_cancelButton.charAt(0));
	cancelButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		CreateRamDiskDialog.this.endDialog();
	    }
	});

	// Pressing Enter in a spinner triggers the OK handler.
	getRootPane().setDefaultButton(OkButton);
	
	// add focus traversal policy
	FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
	focusPolicy.setFirstCustomFocusableComponent(numFldRamSize);
	focusPolicy.setFirstCustomFocusableComponent(numFldSCSIID);
	focusPolicy.setFirstCustomFocusableComponent(numFldLUN);
	focusPolicy.setNextCustomFocusableComponent(OkButton);
	focusPolicy.setNextCustomFocusableComponent(cancelButton);
	
	focusPolicy.setImplicitDownCycleTraversal(true);
	numFldRamSize.requestFocus();
	
	this.setResizable (true);
	pack();
	
	pack();
    }

    /**
     * Called by Cancel, by OK when the configuration changed, and after every creation attempt
     * that got past the transaction start.
     */
    void endDialog()
    {
	setVisible(false);
	dispose();
    }

    // override to show dialog only if the node selected is valid.
    public void show()
    {
	// Returns silently when the constructor bailed out after a load failure or when the server has
	// no block-device list.
	if (m_guipdc == null || m_guisb == null ||
	    m_guisb.xsb.getBlockDevices() == null)
	    return;
	
	super.show();
    }


    /**
     * Tests bit 31, so any negative int code counts as a server error; for example, 0x80000005
     * goes to getRPCError, while 1092 does not.
     */
    boolean isServerError(int err)
    {
	if (((Util.int2long(err) & 0x80000000) == 0x80000000))
	    return true;	    // server error
	
	return false;
    }
    
    // Message for local errors
    String getLocalError(int err, int scsi, int lun)
    {
	// Only local codes 1092 and 1093 have messages here, both naming the RAM disk by SCSI and LUN;
	// any other code gives an empty string, so the user sees only the generic prefix.
	if (err == 1092)
	{
	    return Util.formatMessage(XmlNodeStr.BlockDeviceNotFound_text, 
		    	XmlNodeStr.RamDisk_text 
		    	+ "\t" + scsi + "\t" + lun, "\t");
	}
	if (err == 1093)
	{
	    return Util.formatMessage(XmlNodeStr.BlockDeviceNotRefreshed_text, 
		    XmlNodeStr.RamDisk_text 
		    + "\t" + scsi + "\t" + lun, "\t");
	}
	return "";
    }
    
    /**
     * Runs inside the task dialog. It adds the device to the local block-device list, asks the
     * server to create it, resyncs the XML config, then virtualizes it. It returns 0 or the first
     * non-zero code. Spinner text that is not an integer makes parseInt throw.
     */
    int createRamDisk()
    {
	XRAMDevice xrd = new XRAMDevice();
	int scsi = Integer.parseInt(numFldSCSIID.getText());
	int lun = Integer.parseInt(numFldLUN.getText());
	int sizeMB = Integer.parseInt(numFldRamSize.getText());
	xrd.setSizeMB(sizeMB);
	xrd.setSCSI(scsi);
	xrd.setLUN(lun);
	// The local model is updated before the RPC is made.
	m_guisb.xsb.getBlockDevices().addRAMDevice(xrd);

	// Create the ramdisk
	int ret = GuiUtil.CreateRamDiskRPC(m_guisb, sizeMB, scsi, lun, 1);
	if (ret == 0)
	{
	    // Progress text changes only after the create RPC returns 0.
	    m_taskProcessDlg.setDialogText(XmlNodeStr.RefreshRamDisk_text);
	    
	    // refresh server's XML config.
	    try
	    {
		// An exception here becomes an error code and skips virtualization.
		m_guisb.syncXML(false, 1, 1, 1, 1);
	    }
	    catch (Exception ex)
	    {
		return IPStorError.getErrorCode(ex);
	    }

	    // Virtualization runs only if the physical-devices node exists and carries a
	    // GuiPhysicalDevs user object; otherwise ret stays 0 from the create call.
	    if (m_guisb.xsb.getPhysicalResources().getPhysicalDevs() != null)
	    {
		GuiPhysicalDevs guipds = 
		    (GuiPhysicalDevs)
		    m_guisb.xsb.getPhysicalResources().getPhysicalDevs().getUserObject();
		if (guipds != null)
		{
		    m_taskProcessDlg.setDialogText(XmlNodeStr.VirtualizeRamDisk_text);
		    // Now virtualize the ramdisk.
		    ret = guipds.virtualizeRamDisk(scsi, lun, false, false);
		}
	    }
	}
	return ret;
    }
    
    // Validate the entered SCSI ID and LUN, then create the ramdisk
    void processRamDiskCreation()
    {
	// Parsed again rather than shared with createRamDisk, so both read whatever the spinners hold
	// at that moment.
	int scsi = Integer.parseInt(numFldSCSIID.getText());
	int lun = Integer.parseInt(numFldLUN.getText());

	// ID 7 is rejected with its own message before the in-use check.
	if (scsi == 7)
	{
	    // SCSI ID cannot be 7 for RamDisk 
	    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.InvalidSCSIID_text,
				m_strTitle, JOptionPane.ERROR_MESSAGE);
	    return;
	}
	
	// Sanity check for SCSI and Lun, they cannot be in use
	if (m_guipdc.xpds.isSCSIAndLUNForBlockDeviceInuse(scsi, lun))	 
	{
	    // The in-use check runs before the transaction starts, so a clash leaves the dialog open
	    // with no server transaction opened.
	    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.SCSIAndLunInUse_text,
				m_strTitle, JOptionPane.ERROR_MESSAGE);
	    return;
	}
	
	// Start processing the ramdisk creation.
	int ret = m_guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), m_strTitle);
	if (ret != 0)
	    return;

	// create the ramdisk residing on server.
	m_taskInfoList = new TaskInfo [] {
		  new TaskInfo(0, null, XmlNodeStr.CreatingRamDisk_text) };

	// Run the creation through the task progress dialog
	RamDiskProcessor taskProcessor = new RamDiskProcessor();
	// The code after show() reads the task status and ends the transaction, so it relies on show()
	// returning only once processTask has finished.
	m_taskProcessDlg = new TaskProcessDialog(this, m_strTitle, taskProcessor, m_taskInfoList);
	m_taskProcessDlg.show();
	
	// Ended whether the task succeeded or failed.
	m_guisb.endTransaction();

	// A non-zero status picks the server or local message text, and the status line gets level 2;
	// success is logged with level 0.
	if (m_taskInfoList[0].m_nStatus != 0)
	{
	    // Display an error message 
	    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
		    XmlNodeStr.CreateRamDiskError_text + " " +
		    (isServerError(m_taskInfoList[0].m_nStatus) ? 
		    	IPStorError.getRPCError(m_taskInfoList[0].m_nStatus) :
		    	getLocalError(m_taskInfoList[0].m_nStatus, scsi, lun)), m_strTitle,
			JOptionPane.ERROR_MESSAGE);
	    ((IConsoleFrame)Global.frame).addStatusInfo(m_guisb, XmlNodeStr.StatusMsg_FailToCreateRamDisk_text, 2);
	}
	
	else
	    ((IConsoleFrame)Global.frame).addStatusInfo(m_guisb, XmlNodeStr.StatusMsg_SuccessCreateRamDisk_text, 0);
	// The dialog closes after every attempt, including failed ones.
	endDialog();
    }

    // Task processor that creates the ramdisk on the server.
    public class RamDiskProcessor implements ITaskProcessor
    {
	int	m_errorCode = 0;

	// If task succeeded, return 0, otherwise return error
	public int processTask(TaskInfo currentTaskInfo)
	{ 
	    // The status is stored in the TaskInfo so processRamDiskCreation can read it after the
	    // task dialog closes.
	    currentTaskInfo.m_nStatus = createRamDisk();
	    return currentTaskInfo.m_nStatus;
	}
	
	public String getErrorMessage(int errorCode)
	{
	    // Returns an empty string; the user-facing error text is built in processRamDiskCreation
	    // instead.
	    return "";
	}

	public int getErrorCode()
	{
	    return m_errorCode;
	}
    }

    // Load the server's memory statistics; invoked by name through the
    // default task processor.
    public Integer callGetRealTimeStatistics()
    {
	int ret = 0;
	
	// Simulation gives 1024 MB total and 256 MB used, so free is 768 MB and the RAM disk maximum
	// is 1024 MB.
	if (!Global.isRemoteXML) // use Simulation Data
	{
	    totalMemMB = 1024;
	    usedMemMB = 256;
	    freeMemMB = totalMemMB - usedMemMB;
	    maxMemMBForRamDisk = totalMemMB;
	}
	else
	{
	    SANHost sanHost = m_guisb.getHost();
	    try {
			RealTimeStatisticRes rtres = sanHost.getRPCServer().
				SANConsoleRPCRealTimeStatistic_1(sanHost.getHandle());
			
			if (rtres.msgCode == 0)
			{
			    // Dividing by 1024 implies the server reports KB; for example, 4194304 becomes
			    // 4096 MB, and integer division truncates any remainder.
			    totalMemMB = rtres.memoryTotal / 1024;
			    usedMemMB = rtres.memoryUsed / 1024;
			    freeMemMB = totalMemMB - usedMemMB;
			    maxMemMBForRamDisk = totalMemMB;
			}
			// A non-zero msgCode leaves all memory fields at 0 and is passed back as the result.
			ret = rtres.msgCode;
	    } 
	    catch (Exception ex)
	    {
			ret = IPStorError.getErrorCode(ex);
	    }
	}
	return new Integer (ret);
    }

    boolean loadMemUsageInfo()
    {
	// Returns the code produced by callGetRealTimeStatistics, or a failure from the invocation
	// itself.
	int ret = GuiUtil.invokeDefaultTaskProcessor(this, 
		"callGetRealTimeStatistics", null, m_strTitle, 
		XmlNodeStr.LoadMemUsage_text);
	
	if (ret != 0)
	    return false;
	// This also covers a server reporting under 1024 KB, which truncates to 0 MB.
	if (maxMemMBForRamDisk <= 0)
	    return false;
	
	// set the default SCSI-LUN
	 int[] idAndLun = m_guipdc.xpds.getFirstUnusedSCSIAndLUNForBlockDevice(); 
	 // With no free pair, the spinners start at SCSI 0 and LUN 0.
	 if (idAndLun != null)
	 {
	     defaultSCSI = idAndLun [0];
	     defaultLUN = idAndLun[1];
	 }
	 return true;
    }

    /**
     * The width is 53 px of block and legend space plus the width of the total label and a sample
     * value, but never less than GRAPH_WIDTH. For example, a 70 px string gives 123, which is
     * raised to 150.
     */
    int getGraphWidth(Component c)
    {
	Graphics2D g2 = (Graphics2D) c.getGraphics();
	int w = GRAPH_WIDTH;
	if (g2 != null)
	{
		w = 37 + 8 /*legend width*/ + 8 /*legend-gap*/  +
	    GraphicsUtil.getStringWidth(g2, XmlNodeStr.TotalMemMB_text + "9,999 MB ");
	}
	
	if (w < GRAPH_WIDTH)
	    w = GRAPH_WIDTH;
	return w;
    }

    // Class to display the memory usage as a graph.
    class MemGraphPanel extends JPanel
    {
	int	totalMem;		// total physical memory installed
	int	usedMem;		// used memory
	int	freeMem;		// free memory
	int	maxMemAllowed;		// maximum memory allowed for ramdisks
	int tagWidth = 0;		// widest of the total/used/free memory labels
	Color titleColor = ConsoleFontTable.getFontColor();
	Font titleFont = ConsoleFontTable.Dialog_Bold_12;
	Color boxBackground = Color.black;
	Color memBackground = Color.black;
	Color totalColor	= ConsoleFontTable.getFontColor();
	Color usedBlockColor = Color.yellow;
	Color freeBlockColor = usedBlockColor.darker();
	Color infoColor = ConsoleFontTable.getFontColor();
	Font infoFont = ConsoleFontTable.Dialog_Plain_11;
	/**
	 * Drawn once and reused on every paint, so the figures shown never change after the first
	 * paint.
	 */
	BufferedImage bi = null;
	int w = 0;
	int h = 0;

	public MemGraphPanel(int totalMem, int usedMem, int freeMem, int maxMemAllowd)
	{
		this.totalMem = totalMem;
		this.usedMem = usedMem;
		this.freeMem = freeMem;
		maxMemAllowed = maxMemAllowd;
	}
		
	/**
	 * Builds the image on first paint, then clears the whole panel to black and draws the image at
	 * its origin. Any area beyond the image stays black.
	 */
	public void paint (Graphics g)
	{
	    super.paint(g);

	    if (bi == null)
		    createMemGraph(g);
	    if (bi != null)
		{
		    Graphics2D g2 = (Graphics2D)g;
		    g2.setBackground(Color.black);
		    g2.clearRect(0, 0, this.getWidth(), this.getHeight());
		    g2.drawImage(bi, 0, 0, this);
	    }
	}

	// Store the memory graph into an image.
	void createMemGraph(Graphics g)
	{
		if (bi != null)
			return;
		
		// The size comes from the dialog's m_graphWidth and m_graphHeight, not from the panel's
		// current size.
		bi = (BufferedImage) createImage(m_graphWidth, m_graphHeight);
		
		Graphics2D g2 = GraphicsUtil.createGraphics2D(m_graphWidth, m_graphHeight, bi, g, true, memBackground);
		drawMemGraph(g2, m_graphWidth, m_graphHeight);
		g2.dispose();
	}
	
	/**
	 * Computed once; the widest of the three labels plus 2 px becomes the x offset of every value
	 * column.
	 */
	void getTagWidth(Graphics2D g2)
	{
	    // see if the tag width is already calculated
	    if (tagWidth > 0)
		return;
	    
	    // calculate the maximum allowed string width
	    g2.setFont(infoFont);
	    
	    tagWidth = GraphicsUtil.getStringWidth(g2, 
		    XmlNodeStr.TotalMemMB_text);
	    int w = GraphicsUtil.getStringWidth(g2, 
		    XmlNodeStr.UsedMemMB_text);
	    if (w > tagWidth) tagWidth = w;
	    
	    w = GraphicsUtil.getStringWidth(g2, 
		    XmlNodeStr.FreeMemMB_text);
	    if (w > tagWidth) tagWidth = w;
	    tagWidth = tagWidth + 2;
	}

	/**
	 * totalMem is never 0 here, because loading fails when the maximum (equal to total) is 0 or
	 * less. For example, with h of 180 the block area is 154 px, giving 51 blocks. With 768 of
	 * 1024 MB free, freePerc is 75, so 38 free blocks are drawn at the top and 13 used blocks
	 * below them.
	 */
	void drawMemGraph(Graphics2D g2, int w, int h)
	{
	    // Layout parameters
	    int by, bh, x;
	    
	    // top for the memory blocks
	    by = TOP_MARGIN; 
	    
	    // bottom of the memory blocks
	    bh = h - by - MARGIN + 2;	
	    x = MARGIN;

	    int totalDataBlocks = bh / MEM_BLOCK_SIZE;	// number of drawable blocks;
	    
	    // Free blocks
	    int freePerc = freeMem * 100 / totalMem;
	    int freeBlocks = totalDataBlocks * freePerc / 100;
	    	
	    g2.setColor(freeBlockColor);
	    for (int i = 0; i < freeBlocks; i++)
	    {
		g2.fillRect(x, by + i * MEM_BLOCK_SIZE, MEM_BLOCK_WIDTH, MEM_BLOCK_SIZE - MEM_BLOCK_GAP);
	    }

	    // Used blocks
	    int usedBlocks = totalDataBlocks - freeBlocks;
	    // Derived from the truncated free percentage, so the two percentages always sum to 100.
	    int usedPerc = 100 - freePerc;
	    
	    g2.setColor(usedBlockColor);
	    for (int i = 0; i < usedBlocks; i++)
	    {
		g2.fillRect(x, by + (i + freeBlocks) * MEM_BLOCK_SIZE, MEM_BLOCK_WIDTH, MEM_BLOCK_SIZE - MEM_BLOCK_GAP);
	    }

	    getTagWidth(g2);
	    
	    //draw memory legend
	    
	    //first position of the info
	    int ix = x + MEM_BLOCK_WIDTH + MEM_INFO_GAP;
	    // Baseline of the title row, lowered by two-thirds of the font height so the text top
	    // lines up near the first block.
	    int iy = by + GraphicsUtil.getFontHeight(g2) * 2/3 + MEM_BLOCK_SIZE * 2;
	    g2.setColor(titleColor);
	    g2.setFont(titleFont);
	    Dimension dmStr = GraphicsUtil.drawString(g2, XmlNodeStr.CurrentMemUsage_title, ix, iy, w, 2);
	    iy = iy + GraphicsUtil.getFontHeight(g2) + MEM_BLOCK_SIZE * 2;

	    g2.setFont(infoFont);
	    // Limited to the space right of the info column so long server names stay inside the
	    // image.
	    dmStr = GraphicsUtil.drawString(g2, Util.formatMessage(XmlNodeStr.OnServer_text, m_guisb.xsb.getName(), "\t"), 
	    		ix, iy, w - ix - MARGIN, 0 /*left aligned*/);
	    iy = iy + GraphicsUtil.getFontHeight(g2) + VERTICAL_MEM_INFO_GAP*2;

	    //total memory
	    g2.setFont(infoFont);
	    g2.setColor(totalColor);
	    // Total memory has no block colour, so its legend mark is an outlined box rather than a
	    // filled square.
	    g2.drawRect(ix + 1, iy - GraphicsUtil.getFontHeight(g2) * 2/3 + 1, LEGEND_WIDTH - 2, LEGEND_WIDTH - 2);   
	    
	    g2.setColor(infoColor);
	    GraphicsUtil.drawString(g2, XmlNodeStr.TotalMemMB_text, ix + LEGEND_WIDTH + LEGEND_GAP, iy, 
	    		w - (ix + LEGEND_WIDTH + LEGEND_GAP), 2);
	    GraphicsUtil.drawString(g2, 
		Util.formatMessage(
			XmlNodeStr.memUsageMB_text, df.format(totalMem), "\t"), 
		ix + LEGEND_WIDTH + LEGEND_GAP + tagWidth , iy, w - (ix + LEGEND_WIDTH + LEGEND_GAP), 2);
	    iy = iy + GraphicsUtil.getFontHeight(g2) + VERTICAL_MEM_INFO_GAP;

	    //Used memory
	     g2.setColor(usedBlockColor);
	    // The filled legend square uses the same colour as the used blocks, tying the legend to
	    // the bar.
	    g2.fillRect(ix, iy - GraphicsUtil.getFontHeight(g2) * 2/3, LEGEND_WIDTH, LEGEND_HEIGHT);   	    
	    g2.setColor(infoColor);
	    GraphicsUtil.drawString(g2, XmlNodeStr.UsedMemMB_text, ix + LEGEND_WIDTH + LEGEND_GAP, iy, 
	    		w - (ix + LEGEND_WIDTH + LEGEND_GAP), 2);
	    GraphicsUtil.drawString(g2, 
		Util.formatMessage(
			XmlNodeStr.memUsageMB_text, df.format(usedMem), "\t"), 
		ix + LEGEND_WIDTH + LEGEND_GAP + tagWidth, iy, w - (ix + LEGEND_WIDTH + LEGEND_GAP), 2);
	    
	    // The percentage row sits just 2 px below its MB row, in the value column.
	    iy = iy + GraphicsUtil.getFontHeight(g2) + 2;
	    GraphicsUtil.drawString(g2, 
		Util.formatMessage(XmlNodeStr.memUsagePerc_text, "" + usedPerc, "\t"),
		ix + LEGEND_WIDTH + LEGEND_GAP + tagWidth , iy, w - (ix + LEGEND_WIDTH + LEGEND_GAP), 2);
	    iy = iy + GraphicsUtil.getFontHeight(g2) + VERTICAL_MEM_INFO_GAP;

	    //Free memory
	    g2.setColor(freeBlockColor);
	    g2.fillRect(ix, iy - GraphicsUtil.getFontHeight(g2) * 2/3, LEGEND_WIDTH, LEGEND_HEIGHT);      
	    g2.setColor(infoColor);
	    
	    GraphicsUtil.drawString(g2, XmlNodeStr.FreeMemMB_text, ix + LEGEND_WIDTH + LEGEND_GAP, iy, 
	    		w - (ix + LEGEND_WIDTH + LEGEND_GAP), 2);
	    GraphicsUtil.drawString(g2, 
		Util.formatMessage(
			XmlNodeStr.memUsageMB_text, df.format(freeMem), "\t"),
		 ix + LEGEND_WIDTH + LEGEND_GAP + tagWidth, iy, w - (ix + LEGEND_WIDTH + LEGEND_GAP), 2);
	    iy = iy + GraphicsUtil.getFontHeight(g2) + VERTICAL_MEM_INFO_GAP;
	    
	    // The free percentage is the truncated value computed for the blocks, so it matches the
	    // bar.
	    GraphicsUtil.drawString(g2, 
		Util.formatMessage(XmlNodeStr.memUsagePerc_text, "" + freePerc, "\t"),
		ix + LEGEND_WIDTH + LEGEND_GAP + tagWidth , iy, w - (ix + LEGEND_WIDTH + LEGEND_GAP), 2);
	}
   }
}
