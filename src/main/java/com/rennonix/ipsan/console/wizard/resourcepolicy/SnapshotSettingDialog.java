/*
 * A modal dialog that edits a resource policy's snapshot settings in tabs: primary allocation,
 * mirror allocation when requested, TimeMark storage, TimeMark policy and notification.
 * `getDefaultValues` first copies any stored snapshot policy from the data source into fields, and
 * the TimeMark and notification panels are built from those fields. On OK, the allocation panels
 * are updated, then both TimeMark panels are validated through `goNext`. On success, the values
 * are copied back into the fields, written to the data source, and the dialog is disposed. Cancel
 * and the window close button dispose the dialog without writing the TimeMark or notification
 * settings.
 */
package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.SnapshotNotificationOptionPanel;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.createsnapshot.SetTimemarkPolicyPanel;
import com.rennonix.ipsan.console.wizard.createsnapshot.SetTimemarkStoragePolicyPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class SnapshotSettingDialog extends FSJDialog {

	/**
	 * These widths and heights are minimums: `initDialog` enlarges a smaller packed size up to
	 * them.
	 */
	public static final int DEFAULT_WIDTH = 550;
	public static final int DEFAULT_HEIGHT = 480;
	public static final int DEFAULT_MARGIN = 30;

	static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
	static final int PANEL_MARGIN = 10;
	static final int TEXTFIELD_WIDTH = 50;
	static final int NUMERICFIELD_WIDTH = 20;
	static final int DEFAULT_HEADING_HEIGHT = 58;
	static final int DEFAULT_TAB_PANEL_WIDTH = 530;
	static final int DEFAULT_TAB_PANEL_HEIGHT = 322;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	ActionHeaderPanel panelHeading = null;
	JTabbedPane primarySettingTabbedPane = new JTabbedPane();
	JPanel panelActions = new JPanel();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();

	/**
	 * Stays null unless the constructor's `hasMirror` is true; `btnOk_actionPerformed` checks for
	 * that.
	 */
	SetAllocationPanel m_setAllocatePrimaryPanel = null;
	SetAllocationPanel m_setAllocateMirrorPanel = null;
	SetTimemarkPolicyPanel m_setTimemarkPolicyPanel = null;
	SetTimemarkStoragePolicyPanel m_setTimemarkStoragePolicyPanel = null;
	SnapshotNotificationOptionPanel m_snapshotNotificationPanel = null;

	/**
	 * Used only to centre this dialog in `show`.
	 */
	private JDialog m_parentDialog = null;

	private CreateResourcePolicyDataSource m_dataSource;
	private boolean m_hasMirror = false;

	Font m_font = new Font("Dialog", Font.PLAIN, 12);
	Font m_boldfont = new Font("Dialog", Font.BOLD, 12);
	Color m_textColor = Color.black;

	// For snapshot allocate policy
	int m_threshold = 100;
	boolean m_autoExpand = false;
	String m_unitStr = "";
	int m_increment = 0;
	int m_maxSize = 0;

	// for snapshot use policy
	boolean m_autoDelete = true;
	boolean m_stopWrite = false;
	int m_maxTimemarkCount = 256;
	boolean m_writeCacheEnabled = false;
	// For snapshot notification
    boolean m_notify = true;

    /////////////////////////////////////////////////////////////////////////////////////

	public SnapshotSettingDialog(JDialog parentDialog,
	    CreateResourcePolicyDataSource dataSource, boolean hasMirror)
	{
		// `true` makes the dialog modal to its parent.
		super(parentDialog, true);

		m_parentDialog = parentDialog;
		m_dataSource = dataSource;
		m_hasMirror = hasMirror;
		initDialog();
	}

	void initDialog()
	{
	    // Must precede panel construction, because the TimeMark and notification panels receive
	    // these field values in their constructors.
	    getDefaultValues();

		setResizable(true);
		setTitle(ResourcePolicyStr.SnapshotSettingDialog_title);
		getContentPane().setLayout( new BorderLayout());
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		setVisible(false);

		// Header panel for dialog title.
		panelHeading = new ActionHeaderPanel(
		    "", "", "", new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT), null);
		getContentPane().add( "North" , panelHeading);
		panelHeading.setHeading(getHeading());
		panelHeading.setSubHeading(getSubHeading());

		primarySettingTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));

		// Allocation panel
		m_setAllocatePrimaryPanel = new SetAllocationPanel(2);
		m_setAllocatePrimaryPanel.loadDefaultValues(m_dataSource);
		primarySettingTabbedPane.add(ResourcePolicyStr.PrimaryAllocation_tab_text,
		    m_setAllocatePrimaryPanel);
		primarySettingTabbedPane.setSelectedIndex(0);
		// The mirror tab is added after the primary tab, so the primary tab stays at index 0 as
		// selected above.
		if (m_hasMirror) {
		    m_setAllocateMirrorPanel = new SetAllocationPanel(3);
		    m_setAllocateMirrorPanel.loadDefaultValues(m_dataSource);

		    primarySettingTabbedPane.add(ResourcePolicyStr.MirrorAllocation_tab_text,
		        m_setAllocateMirrorPanel);
		}

		m_setTimemarkStoragePolicyPanel = new SetTimemarkStoragePolicyPanel(m_threshold,
		    m_autoExpand, m_increment, m_unitStr, m_maxSize,
		    false, this, null);
		primarySettingTabbedPane.add(TimemarkStr.TimeMarkStorage_tab_text, 
		    m_setTimemarkStoragePolicyPanel);

		m_setTimemarkPolicyPanel = new SetTimemarkPolicyPanel(m_autoDelete, m_stopWrite,
		    m_writeCacheEnabled, false, this);
		primarySettingTabbedPane.add(TimemarkStr.TimeMarkPolicy_tab_text, 
		    m_setTimemarkPolicyPanel);
		
		m_snapshotNotificationPanel = new SnapshotNotificationOptionPanel(m_notify);

		primarySettingTabbedPane.add(TimemarkStr.SnapshotOption_tab_text, 
		    m_snapshotNotificationPanel);
		
		getContentPane().add("Center", primarySettingTabbedPane);

		// Action buttons
		panelActions.setLayout(new GridBagLayout());
		panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
		panelActions.setBounds(
		    PANEL_MARGIN, primarySettingTabbedPane.getHeight() + PANEL_MARGIN,
		    DEFAULT_WIDTH - PANEL_MARGIN * 3, DEFAULT_BTN_PANEL_HEIGHT);
		getContentPane().add("South", panelActions);

		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic((int)ResourcePolicyStr.SnapshotSettingDialog_Mnemonic_btnOk.charAt(0));
		// Weightx 1.0 with an `EAST` anchor on OK pushes both buttons to the right edge. Ipadx
		// widens OK by 54 pixels and Cancel by 44.
		panelActions.add(btnOk, new GridBagConstraints(
				0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(10, 0, 10, 0), 54, 6));

		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int)ResourcePolicyStr.SnapshotSettingDialog_Mnemonic_btnCancel.charAt(0));
		panelActions.add(btnCancel, new GridBagConstraints(
				1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(10, 9, 10, 0), 44, 6));

		//	Set handlers for this dialog.
		OptWindow windowHandler = new OptWindow();
		addWindowListener(windowHandler);
		OptAction action = new OptAction();
		btnCancel.addActionListener(action);
		btnOk.addActionListener(action);
		// Pressing Enter anywhere in the dialog triggers OK and its validation.
		getRootPane().setDefaultButton(btnOk);

		// `pack` may shrink the dialog below the `setSize` call above. For example, a packed size
		// of 500x520 becomes 550x520, keeping the taller height.
		pack();

		// Keep at least the default size after packing
		final int h = getHeight();
		final int w = getWidth();
		if (h < DEFAULT_HEIGHT || w < DEFAULT_WIDTH) {
			setSize(w < DEFAULT_WIDTH ? DEFAULT_WIDTH : w,
				h < DEFAULT_HEIGHT ? DEFAULT_HEIGHT : h);
		} 
	}

	/**
	 * The dialog is centred on the parent before showing. Because the dialog is modal,
	 * `super.show` blocks until `endDialog` disposes it.
	 */
	public void show()
	{
		Util.centerWindow(m_parentDialog, this);
        super.show();
	}

    //-------------------------------------------------------------------------------------------
	// Window event handler

	class OptWindow extends WindowAdapter {
		public void windowClosing(WindowEvent ws) {
			Object object = ws.getSource();
			if (object == SnapshotSettingDialog.this) {
				primarySettingDialog_windowClosing(ws);
			}
		}
	}

	/**
	 * Any exception while closing is ignored, so closing the window never propagates an error.
	 */
	void primarySettingDialog_windowClosing(WindowEvent ws) {
		try {
			exitDialog();
		}
		catch (Exception ex) {
		}
	}


    //-------------------------------------------------------------------------------------------
	// Button event handlers

	class OptAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object object = e.getSource();
			if (object == btnCancel) {
				btnCancel_actionPerformed(e);
			}
			else if (object == btnOk) {
				btnOk_actionPerformed(e);
			}
		}
	}

	void btnCancel_actionPerformed(ActionEvent e) {
		exitDialog();
	}

	/**
	 * The allocation panels are updated before the TimeMark checks. A null from either `goNext`
	 * leaves the dialog open, with nothing yet written through the `setTimemark*` and notification
	 * setters.
	 */
	void btnOk_actionPerformed(ActionEvent e) {
	    m_setAllocatePrimaryPanel.updateAllocateInfo();
	    if (m_setAllocateMirrorPanel != null)
	        m_setAllocateMirrorPanel.updateAllocateInfo();
        if (m_setTimemarkPolicyPanel.goNext() == null)
            return;            
        if (m_setTimemarkStoragePolicyPanel.goNext() == null)
            return;
        m_autoDelete = m_setTimemarkPolicyPanel.getAutoDelete();
        m_writeCacheEnabled = m_setTimemarkPolicyPanel.getWriteCacheEnabled();
        m_stopWrite = m_setTimemarkPolicyPanel.getStopWrite();
        m_notify = m_snapshotNotificationPanel.getSnapshotNotificationEnabled();

        m_threshold = m_setTimemarkStoragePolicyPanel.getThreshold();
        m_autoExpand = m_setTimemarkStoragePolicyPanel.getAutoExpand();
        // With auto-expand off, the unit, increment and max size are reset to "" and 0, so the
        // data source never receives values from a disabled section.
        if (m_autoExpand) {
            m_unitStr = m_setTimemarkStoragePolicyPanel.getUnitStr();
            m_increment = m_setTimemarkStoragePolicyPanel.getIncrement();
            m_maxSize = m_setTimemarkStoragePolicyPanel.getMaxSize();
        }
        else {
            m_unitStr = "";
            m_increment = 0;
            m_maxSize = 0;
        }

        m_dataSource.setTimemarkPolicy(m_autoDelete, m_stopWrite, m_writeCacheEnabled);
        m_dataSource.setTimemarkStoragePolicy(m_threshold, m_autoExpand, m_increment,
                    m_unitStr, m_maxSize);
        m_dataSource.setSnapshotNotificationEnabled(m_notify);

        endDialog();
	}

    //-------------------------------------------------------------------------------------------

	void exitDialog() {
		try {
			endDialog();
		}
		catch (Exception e) {
		}
	}

	/**
	 * Hides, then disposes. This ends the modal `show` call and releases the window.
	 */
	void endDialog() {
		setVisible(false);
		dispose();
	}

	String getHeading() {
		return ResourcePolicyStr.SnapshotSettingDialog_heading_text;
	}

	String getSubHeading() {
		return " ";
	}
	
	/**
	 * Without a stored snapshot policy, the fields keep their initializer values. When a policy
	 * exists, all nine fields are copied from the data source, but already-built panels are not
	 * refreshed.
	 */
	public void getDefaultValues() {
	    if (m_dataSource.getSnapshotPolicy() == null) return;
	    
        m_threshold = m_dataSource.getThreshold();
        m_autoExpand = m_dataSource.getAutoExpand();
        m_increment = m_dataSource.getIncrement();
        m_unitStr = m_dataSource.getUnitStr();
        m_maxSize = m_dataSource.getMaxSize();

        m_autoDelete = m_dataSource.getAutoDelete();
        m_stopWrite = m_dataSource.getStopWrite();
        m_writeCacheEnabled = m_dataSource.getWriteCacheEnabled(); 
        m_notify = m_dataSource.getSnapshotNotificationEnabled();
	}
}
