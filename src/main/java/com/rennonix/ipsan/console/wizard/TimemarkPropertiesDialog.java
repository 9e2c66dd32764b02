/*
 * Shows a modal Swing dialog that edits either the time mark schedule or the snapshot storage
 * policy of one virtual device or one snapshot group, as chosen by m_updateStoragePolicy. A
 * constructor records the source and the mode, then initDialog calls getDefaultValues to copy the
 * current policy values into fields, and hands those fields to the tab panels it builds. show
 * refuses to open when the source is missing or time marks or snapshot resources are not ready. On
 * OK the panels are validated and read back into the same fields, and saveTimemarkProperties
 * writes them into the policy objects and sends an RPC inside a bridge transaction.
 * Global.lastOperation starts as OP_CANCELED and is changed only by a completed OK.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.SnapshotNotificationOptionPanel;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createsnapshot.SetTimemarkPolicyPanel;
import com.rennonix.ipsan.console.wizard.createsnapshot.SetTimemarkStoragePolicyPanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupStr;
import com.rennonix.ipsan.console.wizard.timemark.SetTimemarkSchedulePolicyPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;
import com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Time Mark Properties dialog. This class implements the Time Mark Properties dialog.
 * The Time Mark Properties dialog enables you to set up Time Mark Scheduling, Policy, and Storage properties.
 * 
 * @see SetTimemarkPolicyPanel
 * @see SetTimemarkSchedulePolicyPanel
 * @see SetTimemarkStoragePolicyPanel
 */
public class TimemarkPropertiesDialog extends JDialog
{
	/**
	 *  dialog width.
	 */
	static public final int DEFAULT_WIDTH = 600;

	/**
	 *  dialog height.
	 */
	static public final int DEFAULT_HEIGHT = 460;


	/**
	 *  button panel height.
	 */
	static final int DEFAULT_BTN_PANEL_HEIGHT = 50;

	/**
	 * default panel margin number.
	 */
	static final int PANEL_MARGIN = 10;

	/**
	 * default text field width.
	 */
	static final int TEXTFIELD_WIDTH = 50;
	/**
	 * default numeric field width.
	 */
	static final int NUMERICFIELD_WIDTH = 20;
	/**
	 * default heading height.
	 */
	static final int DEFAULT_HEADING_HEIGHT = 58;
	/**
	 * default tab panel width.
	 */
	static final int DEFAULT_TAB_PANEL_WIDTH = 580;
	/**
	 * default tab height.
	 */
	static final int DEFAULT_TAB_PANEL_HEIGHT = 302;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	/**
	 * Built in initDialog; it shows the text from getHeading and getSubHeading.
	 */
	ActionHeaderPanel panelHeading = null;
	JTabbedPane TimemarkPropertiesTabbedPane = new JTabbedPane();
	JPanel panelActions = new JPanel();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();

	//Fields
	SetTimemarkPolicyPanel m_setTimemarkPolicyPanel = null;
	/**
	 * Created only in storage-policy mode; it stays null in schedule mode, so every use is guarded
	 * by m_updateStoragePolicy.
	 */
	SetTimemarkStoragePolicyPanel m_setTimemarkStoragePolicyPanel = null;
	/**
	 * Created only in schedule mode; it stays null in storage-policy mode.
	 */
	SetTimemarkSchedulePolicyPanel m_setTimemarkSchedulePolicyPanel = null;
	/**
	 * Stays null unless the dialog is in storage-policy mode and the server supports the
	 * notification option, so btnOk_actionPerformed checks it for null before reading it.
	 */
	SnapshotNotificationOptionPanel m_snapshotOptionPanel = null;
	private Frame m_parentFrame = null;

	/**
	 * Taken from the source device or group; it supplies the transaction object, the maximum time
	 * mark count and the server feature checks.
	 */
	XSANBridge m_SANBridge = null;

	boolean m_autoDelete = true;
	boolean m_stopWrite = false;
	int m_maxTimemarkCount = 256;
	boolean m_writeCacheEnabled = false;

	/**
	 * The auto-expand settings: m_unitStr holds either the percentage text or the MB text, and an
	 * empty unit with a zero increment and size means auto-expand is off.
	 */
	int m_threshold = 100;
	boolean m_autoExpand = false;
	String m_unitStr = "";
	int m_increment = 0;
	int m_maxSize = 0;
	
	boolean m_snapshotNotificationEnabled = true;
	
	/**
	 * Schedule values, loaded from and saved back to m_xtmp without change.
	 */
	boolean m_bAutomatic = false;
	int m_startingTime = 0;
	String m_strTimeOfDay = "";
	int m_timeUnit = 0;
	int m_interval = 0;

	/**
	 * Both watermark values are in MB, and getDefaultValues clamps m_watermark so that it never
	 * exceeds m_maxWatermark.
	 */
	int m_watermark = 0;
	int m_maxWatermark = 0;

	Font m_font = new Font("Dialog", Font.PLAIN, 12);
	Font m_boldfont = new Font("Dialog", Font.BOLD, 12);
	Color m_textColor = Color.black;
    
	/**
	 * Each constructor sets exactly one of m_xvdSource or m_xsg; the other stays null, and most
	 * methods branch on which one is set.
	 */
	XVirtualDev m_xvdSource = null;
	/**
	 * Set only by the GuiNode constructor; when it is set, saving skips spreading the policy to
	 * the other drives of a QFS drive.
	 */
	GuiNode m_guiSource = null;
	/**
	 * Set only for a QFS drive; show refuses to open a QFS drive whose private group is null.
	 */
	XSnapshotGroup m_xsgPrivate = null;
    XSnapshotGroup m_xsg = null;
	/**
	 * Set in schedule mode, and for a group it is always non-null after getDefaultValues.
	 */
	XTimeMarkPolicy m_xtmp = null;
	/**
	 * Set only for a device in storage-policy mode.
	 */
	XSnapshotPolicy m_xssp = null;
	boolean m_updateStoragePolicy = false;
		
	/**
	 *  Creates the dialog for the time mark schedule of a virtual device.
	 * @param parentFrame parent frame
	 * @param xvdSource source virtual device
	 */
	public TimemarkPropertiesDialog(Frame parentFrame, XVirtualDev xvdSource)
	{
		// Delegates with updateStoragePolicy false, so this dialog edits the schedule.
		this(parentFrame, xvdSource, false);
	}
	/**
	 *  Creates the dialog for the storage policy of the virtual device behind a GUI node.
	 * @param parentFrame parent frame
	 * @param guiSource GUI node of the source virtual device
	 */
	public TimemarkPropertiesDialog(Frame parentFrame, GuiNode guiSource)
	{
		// This constructor always opens in storage-policy mode, and it requires the node's XML
		// object to be an XVirtualDev.
		super(parentFrame);

		m_parentFrame = parentFrame;
		m_xvdSource = (XVirtualDev) guiSource.getXNode();
		m_guiSource = guiSource;
		m_SANBridge = m_xvdSource.getSANBridge();
		m_updateStoragePolicy = true;
		
		initDialog();
	}
		
	/**
	 *  Creates the dialog for a virtual device.
	 * @param parentFrame parent frame
	 * @param xvdSource source virtual device
	 * @param updateStoragePolicy true to edit the storage policy, false to edit the schedule
	 */
	public TimemarkPropertiesDialog(Frame parentFrame, XVirtualDev xvdSource, boolean updateStoragePolicy)
	{
		super(parentFrame);

		m_parentFrame = parentFrame;
		m_xvdSource = xvdSource;
		// xvdSource must be non-null, because its bridge is read here.
		m_SANBridge = m_xvdSource.getSANBridge();
		m_updateStoragePolicy = updateStoragePolicy;
		// initDialog must run last, because getDefaultValues and the panel setup read the fields
		// set above.
		initDialog();
	}

	/**
	 *  Creates the dialog for the time mark schedule of a snapshot group.
	 * @param parentFrame parent frame
	 * @param xsg snapshot group
	 */
	public TimemarkPropertiesDialog(Frame parentFrame, XSnapshotGroup xsg)
	{
		// Delegates with updateStoragePolicy false, so this dialog edits the group's schedule.
		this(parentFrame, xsg, false);
	}
	/**
	 *  Creates the dialog for a snapshot group.
	 * @param parentFrame parent frame
	 * @param xsg snapshot group
	 * @param updateStoragePolicy true to edit the storage policy, false to edit the schedule
	 */
	public TimemarkPropertiesDialog(Frame parentFrame, XSnapshotGroup xsg, boolean updateStoragePolicy)
	{
		super(parentFrame);

		m_parentFrame = parentFrame;
		m_xsg = xsg;
		// xsg must be non-null, because its bridge is read here.
		m_SANBridge = m_xsg.getSANBridge();
		m_updateStoragePolicy = updateStoragePolicy;
		initDialog();
	}
	
	/**
	 * init the TimemarkPropertiesDialog.
	 */
	void initDialog()
	{
		// The private group is looked up only for QFS drives; saving later copies the time mark
		// policy into it.
		if (m_xvdSource != null && m_xvdSource.isQFSDrive()) {
			m_xsgPrivate = m_xvdSource.getPrivateGroup();
		}
		
        // Must run before the panels are created, because each panel takes the loaded field values
        // as its initial state.
        getDefaultValues();

        setModal(true);
		setResizable(true); 
		//set title base on purpose
		if (m_updateStoragePolicy) {
			setTitle(TimemarkStr.StoragePolicy_title);
		} else {
			setTitle(TimemarkStr.TimemarkPropertiesDialog_title);
		}
		// The close box does nothing by itself; OptWindow handles it and closes the dialog through
		// exitDialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		setVisible(false);

		panelHeading = new ActionHeaderPanel("", "", "",
			new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT), null);

		getContentPane().add("North", panelHeading);
		panelHeading.setHeading(getHeading());
		panelHeading.setSubHeading(getSubHeading());

		TimemarkPropertiesTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
		getContentPane().add("Center", TimemarkPropertiesTabbedPane);
	
		panelActions.setLayout(new GridBagLayout());
		panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
		panelActions.setBounds(PANEL_MARGIN,
			TimemarkPropertiesTabbedPane.getHeight() + PANEL_MARGIN,
			DEFAULT_TAB_PANEL_WIDTH - 10, DEFAULT_BTN_PANEL_HEIGHT);

		getContentPane().add("South", panelActions);

		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		// The mnemonic is the first character of a localized string, so that string must not be
		// empty.
		btnOk.setMnemonic((int) CommonWizardStr.TimemarkPropertiesDialog_Mnemonic_btnOk.charAt(0));
		// The weightx of 1.0 on OK takes up the spare width, and with EAST anchoring this pushes
		// both buttons to the right edge.
		panelActions.add(btnOk,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 54, 6));

		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int) CommonWizardStr.TimemarkPropertiesDialog_Mnemonic_btnCancel.charAt(0));
		panelActions.add(btnCancel,
			new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 44, 6));
			
		// In storage mode the tabs appear in this order: storage, policy, then notification when
		// supported.
		if (m_updateStoragePolicy) {//add storage, policy, and notification (optional) panels
			m_setTimemarkStoragePolicyPanel = new SetTimemarkStoragePolicyPanel(m_threshold, m_autoExpand,
					m_increment, m_unitStr, m_maxSize, false, this, m_xvdSource);
			m_setTimemarkStoragePolicyPanel.setResourceIcon(getResourceIcon());
			TimemarkPropertiesTabbedPane.add(TimemarkStr.TimeMarkStorage_tab_text, m_setTimemarkStoragePolicyPanel);
						
			m_setTimemarkPolicyPanel = new SetTimemarkPolicyPanel(m_autoDelete, m_stopWrite, m_writeCacheEnabled, false, this);
			m_setTimemarkPolicyPanel.setResourceIcon(getResourceIcon());
			TimemarkPropertiesTabbedPane.add(TimemarkStr.TimeMarkPolicy_tab_text, m_setTimemarkPolicyPanel);
			
			if (supportSnapshotNotificationOption()) {//add option panel
				m_snapshotOptionPanel = new SnapshotNotificationOptionPanel();
				m_snapshotOptionPanel.setSnapshotNotificationEnabled(m_snapshotNotificationEnabled);
				m_snapshotOptionPanel.setResourceIcon(getResourceIcon());
				TimemarkPropertiesTabbedPane.add(TimemarkStr.SnapshotOption_tab_text, m_snapshotOptionPanel);
			}
		} else {//add schedule panel
			// Replica groups and NAS or SAN replica devices still get the schedule tab, but with
			// scheduling disabled through allowSchedule.
			boolean allowSchedule = true;
			if (m_xsg != null) {
				if (m_xsg.isReplicaGroup()) {
					allowSchedule = false;
				}
			} else if (m_xvdSource.isNASReplica() || m_xvdSource.isSANReplica()) {
				allowSchedule = false;
			}
			// The server's limit is passed on as the upper bound for the maximum time mark count.
			int allowMaxTimemark = m_SANBridge.getMaxTimeMark();
			m_setTimemarkSchedulePolicyPanel = new SetTimemarkSchedulePolicyPanel(
					m_bAutomatic, m_watermark, m_maxWatermark, m_startingTime, m_strTimeOfDay, m_timeUnit,
					m_interval, m_maxTimemarkCount, false, this, allowSchedule, allowMaxTimemark);
			// When the server lacks watermark support, the option is hidden, and
			// btnOk_actionPerformed then leaves m_watermark at its loaded value.
			if (!supportTimeMarkWatermark()) {//hide watermark
				m_setTimemarkSchedulePolicyPanel.setWatermarkOptionVisible(false);
			}
			m_setTimemarkSchedulePolicyPanel.setResourceIcon(getResourceIcon());
			TimemarkPropertiesTabbedPane.add(TimemarkStr.TimemarkSchedule_tab_text, m_setTimemarkSchedulePolicyPanel);
		}
			
		// One listener instance serves both buttons and dispatches on the event source.
		OptWindow aOptWindow = new OptWindow();
		addWindowListener(aOptWindow);

		OptAction lOptAction = new OptAction();
		btnCancel.addActionListener(lOptAction);
		btnOk.addActionListener(lOptAction);

		// Pressing Enter triggers OK.
		getRootPane().setDefaultButton(btnOk);
			
		//try to adjust the size of the window
		pack();

		// Keeps the packed size but never goes below 600x460; for example, if pack gives 580x500,
		// the size becomes 600x500.
		if (getHeight() < DEFAULT_HEIGHT || getWidth() < DEFAULT_WIDTH) {
			int h = getHeight();
			int w = getWidth();
			if (h < DEFAULT_HEIGHT)
				h = DEFAULT_HEIGHT;
			if (w < DEFAULT_WIDTH)
				w = DEFAULT_WIDTH;
			setSize(w, h);
		}
		
		// This is the default outcome, which stays in place for Cancel, the close box or a
		// detected configuration change.
		Global.lastOperation = Global.OP_CANCELED;
	}
	
	/**
	 * Show the TimemarkPropertiesDialog.
	 */
	public void show() 
	{
		// Returns silently, with no message, when there is no source or when a QFS drive has no
		// private group.
		if ((m_xvdSource == null && m_xsg == null)
				|| (m_xvdSource != null && m_xvdSource.isQFSDrive() && m_xsgPrivate == null)) {
			//can not display, no specified source
			return;
		}
		
		//check if time mark is enabled on the source
		if (m_xsg != null && m_xtmp == null && !m_xsg.isTimemarkEnabled()) {
			// For a group, m_xtmp is null only in storage-policy mode, because schedule mode
			// creates a policy, so this error appears only when the group is opened for its
			// storage policy with time marks disabled.
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), TimemarkStr.TimeMarkNotEnabled_text,
				TimemarkStr.TimemarkPropertiesDialog_title, JOptionPane.ERROR_MESSAGE); 
			return;
		} else if (m_xvdSource != null) {
			// A device needs a snapshot resource in both modes.
			if (m_xvdSource.getSnapshotResource() == null) {
				// The resource type and name are joined with a tab, which is the separator given
				// to formatMessage.
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					Util.formatMessage(TimemarkStr.SnapshotResourceNotCreated_text,
						SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" +
						m_xvdSource.getName(), "\t"),
					TimemarkStr.TimemarkPropertiesDialog_title, JOptionPane.ERROR_MESSAGE);
				return;
			} else if (!m_updateStoragePolicy && !m_xvdSource.getTimemarkEnabled()) {
				// Only schedule mode requires time marks to be enabled on the device.
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					TimemarkStr.TimeMarkNotEnabled_text, TimemarkStr.TimemarkPropertiesDialog_title, JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		
		Util.centerWindow(m_parentFrame, this);
		// Because the dialog is modal, this call blocks until endDialog hides it.
		super.show();
	}

	/*
	 * Window listener method.
	 */
	class OptWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			// Ignores window events from any other source.
			if (object == TimemarkPropertiesDialog.this)
				TimemarkPropertiesDialog_windowClosing(event);
		}
	}

	/**
	 * Treated the same as Cancel, and any exception is discarded so that closing cannot fail.
	 */
	void TimemarkPropertiesDialog_windowClosing(WindowEvent event)
	{
		try
		{
			//Cancel pressed, same as cancel button pressed.
			exitDialog();
		} catch (Exception e) {
		}
	}

	class OptAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			// Dispatches by identity against the two button fields.
			Object object = event.getSource();
			if (object == btnCancel)
				btnCancel_actionPerformed(event);
			else if (object == btnOk)
				btnOk_actionPerformed(event);
		}
	}

	void btnCancel_actionPerformed(ActionEvent event)
	{
		//Cancel pressed.
		exitDialog();
	}
		
	/**
	 * Validates the active panels, copies their values into the fields, saves them, and records
	 * the outcome in Global.lastOperation before closing.
	 */
	void btnOk_actionPerformed(ActionEvent event)
	{
		//Ok pressed.
		//check if other config changed
		GuiSANBridge guisb = (GuiSANBridge) m_SANBridge.getUserObject();
		// If the configuration was changed elsewhere, the dialog closes without saving and the
		// outcome stays OP_CANCELED.
		if (guisb.isConfigChanged(this)) {
			//cancel operation if config was changed
			exitDialog();
			return;
		}
			
		// goNext returns null when a panel's input is invalid, and the dialog then stays open; the
		// policy panel is checked before the storage panel.
		if (m_updateStoragePolicy && m_setTimemarkPolicyPanel.goNext() == null) {//check timemark policy panel
			return;
		}
		if (m_updateStoragePolicy && m_setTimemarkStoragePolicyPanel.goNext() == null) {//check storage policy panel
			return;
		}
		if (!m_updateStoragePolicy && m_setTimemarkSchedulePolicyPanel.goNext() == null) {//check schedule policy panel
			return;
		}


        //retrieve the values from various subpanels
		if (m_updateStoragePolicy) {
			m_autoDelete = m_setTimemarkPolicyPanel.getAutoDelete();
			m_writeCacheEnabled = m_setTimemarkPolicyPanel.getWriteCacheEnabled();
			m_stopWrite = m_setTimemarkPolicyPanel.getStopWrite();
			m_threshold = m_setTimemarkStoragePolicyPanel.getThreshold();
			m_autoExpand = m_setTimemarkStoragePolicyPanel.getAutoExpand();
			// When auto-expand is off, the unit, increment and maximum size are reset so that they
			// are saved as zeros.
			if (m_autoExpand) {
				m_unitStr = m_setTimemarkStoragePolicyPanel.getUnitStr();
				m_increment = m_setTimemarkStoragePolicyPanel.getIncrement();
				m_maxSize = m_setTimemarkStoragePolicyPanel.getMaxSize();
			} else {
				m_unitStr = "";
				m_increment = 0;
				m_maxSize = 0;
			}
			if (m_snapshotOptionPanel != null) {
				m_snapshotNotificationEnabled = m_snapshotOptionPanel.getSnapshotNotificationEnabled();
			}
		} else {
			m_bAutomatic = m_setTimemarkSchedulePolicyPanel.getAutomatic();
			if (supportTimeMarkWatermark()) {
				m_watermark = m_setTimemarkSchedulePolicyPanel.getWatermark();
			}
			m_startingTime = m_setTimemarkSchedulePolicyPanel.getStartingTime();
			m_strTimeOfDay = m_setTimemarkSchedulePolicyPanel.getTimeOfDay();
			m_timeUnit = m_setTimemarkSchedulePolicyPanel.getTimeUnit();
			m_interval = m_setTimemarkSchedulePolicyPanel.getInterval();
			m_maxTimemarkCount = m_setTimemarkSchedulePolicyPanel.getMaxTimemarkCount();
		}

		// The dialog closes whether saving succeeded or failed; callers read the result from
		// Global.lastOperation.
		Global.lastOperation = (saveTimemarkProperties() ? Global.OP_SUCCEEDED : Global.OP_FAILED);
		
		endDialog();
	}

	/**
	 * Swallows any exception so that Cancel and the close box always return.
	 */
	void exitDialog()
	{
		try
		{		
			endDialog();
		} catch (Exception e) {

		}
	}

	/**
	 * Hides and releases the window, which ends the blocking show call.
	 */
	void endDialog()
	{
		setVisible(false);
		dispose();
	}

	/**
	 * get the string for heading.
	 * @return String
	 */
	String getHeading() {
		// A group's heading shows its name only; a device's heading shows its type, name and size,
		// separated by tabs.
		if (m_xsg != null) {//get group info
			return Util.formatMessage(SnapshotGroupStr.lblGroupInfo_text, m_xsg.getName(), "\t");
		}
		return Util.formatMessage(TimemarkStr.ResourceInfo_text,
			SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" +
			m_xvdSource.getName() + "\t" + Util.toMBDG(m_xvdSource.getSize()), "\t");
	}
	
	/**
	 * get the string for sub heading text.
	 * @return String
	 */
	String getSubHeading()
	{
		// Returns a single space rather than an empty string.
		return " ";
	}
	
    /**
     * retrieve/initialize timemark and storage policy values
     */
    public void getDefaultValues()
    {
		// In storage-policy mode a group loads nothing, so the field defaults stay and m_xssp
		// remains null, which means saving changes no storage values.
		if (m_xsg != null) {//handle snapshot group
			if (m_updateStoragePolicy) {
				return;
			}
			
			m_xtmp = m_xsg.getTimeMarkPolicy();
			
			// Creates and attaches a new policy, so later steps always have a policy object for
			// the group.
			if (m_xtmp == null) {//initialize
				m_xtmp = new XTimeMarkPolicy();
				m_xsg.setTimeMarkPolicy(m_xtmp);
			}
				
			// A zero smallest member size is replaced with Integer.MAX_VALUE before conversion, so
			// the watermark bound is not zero.
			long nSize = m_xsg.getSmallestMemberDiskSize();
			if (nSize == 0) {
				nSize = Integer.MAX_VALUE;
			}
			m_maxWatermark = (int) WizardUtil.toMB(nSize);
		} else {
			if (m_updateStoragePolicy) {
				m_xssp = m_xvdSource.getSnapshotPolicy();
			} else {
				m_xtmp = m_xvdSource.getTimeMarkPolicy();
				// For a device, the watermark bound is the device size converted to MB.
				m_maxWatermark = (int) WizardUtil.toMB(m_xvdSource.getSize());
			}
		}
		if (m_xtmp != null) {
			m_bAutomatic = m_xtmp.getAutomatic();
			m_strTimeOfDay = m_xtmp.getTimeOfDay();
			m_startingTime = m_xtmp.getStartingTime();
			m_timeUnit = m_xtmp.getUnit();
			m_interval = m_xtmp.getInterval();
			m_maxTimemarkCount = m_xtmp.getMaxTimeMarkCount();
			m_watermark = m_xtmp.getWatermark();
			// Clamps the watermark; for example, a stored watermark of 5000 with a maximum of 4096
			// becomes 4096.
			if (m_watermark > m_maxWatermark) {
				m_watermark = m_maxWatermark;
			}
		}
		if (m_xssp != null) {
			m_writeCacheEnabled = m_xssp.getWriteCacheEnabled();
			m_autoDelete = m_xssp.getAutoDelete();
			m_stopWrite = m_xssp.getStopWrite();
			m_threshold = m_xssp.getThreshold();
			// Auto-expand counts as on when either increment is positive.
			m_autoExpand = (m_xssp.getIncrementSizeMB() > 0
					|| m_xssp.getIncrementPercentage() > 0);
			// The percentage is checked first, so if both increments are positive, the percentage
			// and its unit are used.
			if (m_xssp.getIncrementPercentage() > 0) {
				m_increment = m_xssp.getIncrementPercentage();
				m_unitStr = CommonStr.Percentage_text;
			} else if (m_xssp.getIncrementSizeMB() > 0) {
				m_increment = m_xssp.getIncrementSizeMB();
				m_unitStr = CommonStr.MB_text;
			}
			m_maxSize = m_xssp.getMaxSize();		
		}
	
    }

	/**
     * Save the timemark properties.
     */
    private boolean saveTimemarkProperties()
    {
		GuiSANBridge guisb = (GuiSANBridge) m_SANBridge.getUserObject();
		// A non-zero return aborts the save before any policy object is modified.
		int ret = guisb.beginTransaction(0, true, this,
			TimemarkStr.TimemarkPropertiesDialog_title);
		if (ret != 0) {
			return false;
		}

		if (!m_updateStoragePolicy && m_xtmp != null) {//modify timemark policy
			m_xtmp.setMaxTimeMarkCount(m_maxTimemarkCount);
			m_xtmp.setAutomatic(m_bAutomatic);
			m_xtmp.setWatermark(m_watermark);
			m_xtmp.setTimeOfDay(m_strTimeOfDay);
			m_xtmp.setStartingTime(m_startingTime);
			m_xtmp.setUnit(m_timeUnit);
			m_xtmp.setInterval(m_interval);
		}
			
		// Copies the group's policy into the time mark policy of each member device, looked up by
		// member ID.
		if (m_xsg != null && m_xtmp != null) {	// update all member's timemark policy!
			Enumeration enumSSM = m_xsg.enumSnapshotGroupMembers();
			if (enumSSM != null) {
				while (enumSSM.hasMoreElements()) {
					XSnapshotGroupMember xsgm = (XSnapshotGroupMember) enumSSM.nextElement();
					XVirtualDev xvd = m_SANBridge.getVirtualDev(xsgm.getID());
					XmlUtil.copyTimeMarkPolicy(m_xtmp, xvd.getTimeMarkPolicy());
				}
			}
		}
		
		// m_xssp is set only for devices, so a group in storage mode skips this block.
		if (m_updateStoragePolicy && m_xssp != null) {//modify storage policy
			m_xssp.setWriteCacheEnabled(m_writeCacheEnabled);
			m_xssp.setAutoDelete(m_autoDelete);
			m_xssp.setStopWrite(m_stopWrite);
			m_xssp.setThreshold(m_threshold);
			if (m_autoExpand) {
				// Only the MB text selects a size increment; any other unit is saved as a
				// percentage.
				if (m_unitStr.equals(CommonStr.MB_text)) {
					m_xssp.setIncrementSizeMB(m_increment);
					m_xssp.setIncrementPercentage(0);
				} else {
					m_xssp.setIncrementSizeMB(0);
					m_xssp.setIncrementPercentage(m_increment);
				}
				m_xssp.setMaxSize(m_maxSize);
			} else {
				m_xssp.setIncrementSizeMB(0);
				m_xssp.setIncrementPercentage(0);
				m_xssp.setMaxSize(0);
			}
			m_xssp.setSnapshotNotificationEnabled(m_snapshotNotificationEnabled);
		}
		
		// A QFS drive opened without a GuiNode spreads the change to all of its drives.
		if (m_xsgPrivate != null && m_guiSource == null) { //QFS drive: apply to all drives
			//apply timemark policy to private group
			if (!m_updateStoragePolicy) {
				XmlUtil.copyTimeMarkPolicy(m_xtmp, m_xsgPrivate.getTimeMarkPolicy());
			}
			
			// In storage mode each drive gets a copy of the policy and its own RPC with the group
			// flag 0, and the loop stops at the first non-zero result.
			Vector drList = m_xvdSource.findQFSDrives();
			for (int i = 0; i < drList.size(); i++) {
			    XVirtualDev xvdDrive = (XVirtualDev) drList.elementAt(i);
				if (m_updateStoragePolicy) {
					XmlUtil.copySnapshotPolicy(m_xssp, xvdDrive.getSnapshotPolicy());
					//Update storage/policy for each drives
					ret = RPC.call.updateTimeMarkPolicy(guisb, 0,
					    xvdDrive.getID(), TimemarkStr.TimemarkPropertiesDialog_title);
					if (ret != 0) {
						break;
					}
				} else {
					XmlUtil.copyTimeMarkPolicy(m_xtmp, xvdDrive.getTimeMarkPolicy());
				}
			}
			
			// In schedule mode, one RPC with the group flag 1 updates the private group after
			// every drive's policy has been copied.
			if (!m_updateStoragePolicy) {
			    ret = RPC.call.updateTimeMarkPolicy(guisb, 1,
			    		m_xsgPrivate.getID(), TimemarkStr.TimemarkPropertiesDialog_title);
			}
		} else {
			// Otherwise a single RPC is sent, with the group flag set to 1 for a group and 0 for a
			// device.
			int isGroup = (m_xsg != null ? 1 : 0);
			int id = (m_xsg != null ? m_xsg.getID() : m_xvdSource.getID());
			ret = RPC.call.updateTimeMarkPolicy(guisb, isGroup, id,
			    TimemarkStr.TimemarkPropertiesDialog_title);
		}
			
		// The transaction is ended whether or not the RPC succeeded.
		guisb.endTransaction();

		if (ret != 0) {
		    // Shows the error code from the last RPC that was sent.
		    new ErrorMessageDialog(Global.findTopMostActiveWindow(),
		    		TimemarkStr.TimemarkPropertiesDialog_title, ret);
		}
		// Returns true only when the last RPC returned 0.
		return ret == 0;
    }

	/**
	 * get the icon for current resource.
	 */
	ImageIcon getResourceIcon() {
		if (m_xvdSource != null) {
			return SANResourceUtil.getResourceIcon(m_xvdSource.getType());
		} else if (m_xsg != null) {
			// Uses resource type 2 for a SAN group and 1 for any other group.
			int resType = (m_xsg.isSANGroup() ? 2 : 1);
			return SANResourceUtil.getResourceIcon(resType);
		}
		return null;
	}
	
	/**
	 * Check if the server supports the timemark watermark.
	 * @return boolean
	 */
	boolean supportTimeMarkWatermark() {//help check if supporting timemark watermark
		// Returns false when there is no bridge.
		return (m_SANBridge != null && m_SANBridge.supportTimeMarkWatermark());
	}
	
	
	/**
	 * Check if the server supports the snapshot notification option.
	 * @return boolean
	 */
	boolean supportSnapshotNotificationOption() {//help check if supporting snapshot notification option
		// Returns false when there is no bridge.
		return (m_SANBridge != null && m_SANBridge.supportSnapshotNotificationOption());
	}
	
}
