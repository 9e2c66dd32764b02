/*
 * Lets the user edit the hot zone policy of one virtual device in a modal dialog with two tabs,
 * one for zone size and monitor interval and one for read and I/O weights. Construction copies the
 * device's current policy into plain fields, builds both panels from those fields, and sets
 * Global.lastOperation to canceled. OK reads the panel values back into the fields, writes them
 * into the same policy object, then either saves the whole configuration (local XML) or sends the
 * policy to the server inside a transaction (remote XML). Cancel and window closing only dispose
 * the dialog, so the canceled status stays.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.createhotzone.SetHotZoneAccessPolicyPanel;
import com.rennonix.ipsan.console.wizard.createhotzone.SetHotZonePolicyPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNASDrive;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.XHotZonePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class HotZonePolicyDialog extends FSJDialog{

	public static final int DEFAULT_WIDTH = 550;
	public static final int DEFAULT_HEIGHT = 480;

	static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
	static final int PANEL_MARGIN = 10;
	static final int TEXTFIELD_WIDTH = 50;
	static final int NUMERICFIELD_WIDTH = 20;

	// Default height of the heading that exists on top of the dialog
	static final int DEFAULT_HEADING_HEIGHT = 58;

	/**
	 * With the 550 default width this is 530.
	 */
	static final int DEFAULT_TAB_PANEL_WIDTH = DEFAULT_WIDTH - 20;
	static final int DEFAULT_TAB_PANEL_HEIGHT = 322;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	ActionHeaderPanel panelHeading = null;

	JTabbedPane HotZonePolicyTabbedPane = new JTabbedPane();
	JPanel panelActions = new JPanel();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();

	SetHotZonePolicyPanel m_setHotZonePolicyPanel = null;
	SetHotZoneAccessPolicyPanel m_setHotZoneAccessPolicyPanel = null;

	private Frame m_parentFrame = null;

	XSANBridge m_SANBridge = null;
	XVirtualDev m_primaryVdev = null;

	/**
	 * Filled from the device's policy by getDefaultValues and overwritten from the panels on OK;
	 * they stay 0 and "" when the device has no policy.
	 */
	int m_zoneSize, m_readWeight, m_ioWeight,m_monitorInterval;
	/**
	 * Size of the hot zone resource, passed to the policy panel; stays 0 when there is no policy
	 * or no resource.
	 */
	long m_hotzoneSize;
	String m_zoneSizeUnit = "",  m_intervalUnit = "";

	// Data Members
	Font m_font = new Font("Dialog", Font.PLAIN, 12),
	m_boldfont = new Font("Dialog", Font.BOLD, 12);
	Color m_textColor = Color.black;
	XVirtualDev m_xvdSource = null;
	GuiNode m_guiSource = null;
	/**
	 * Read once in getDefaultValues; saveHotZonePolicy changes this object in place, and for QFS
	 * parent drives updateHotZonePolicy copies it onto each drive's policy.
	 */
	XHotZonePolicy m_xhzp = null;

	public HotZonePolicyDialog(Frame parentFrame, GuiNode guiSource){
		super(parentFrame, true);
		m_parentFrame = parentFrame;
		m_guiSource = guiSource;
		// With no GUI node no UI is built and m_xvdSource stays null, so show() returns without
		// displaying anything.
		if (m_guiSource == null) return;
		m_xvdSource = (XVirtualDev)m_guiSource.getXNode();
		m_SANBridge = m_xvdSource.getSANBridge();
		initDialog();
	}

	public HotZonePolicyDialog(Frame parentFrame, XVirtualDev xvdSource){
		super(parentFrame, true);
		m_parentFrame = parentFrame;
		m_xvdSource = xvdSource;
		// The GUI node is taken from the device's user object; when it is null, initDialog is
		// skipped, although m_xvdSource is already set.
		m_guiSource = (GuiNode)xvdSource.getUserObject();
		if (m_guiSource == null) return;
		m_SANBridge = m_xvdSource.getSANBridge();
		initDialog();
	}

	void initDialog(){
		// Must run before the panels are created below, because their constructors take these
		// field values.
		getDefaultValues();

		setResizable(true);
		setTitle(HotZoneStr.HotZonePolicyDialog_title);

		getContentPane().setLayout(new BorderLayout());
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		setVisible(false);

		// add heading to the dialog
		panelHeading = new ActionHeaderPanel("", "", "", new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT), null);
		getContentPane().add("North", panelHeading);
		panelHeading.setHeading(getHeading());
		panelHeading.setSubHeading(getSubHeading());

		HotZonePolicyTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
		getContentPane().add("Center", HotZonePolicyTabbedPane);

		panelActions.setLayout(new GridBagLayout());
		panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));

		// position action panel at the bottom of the tabbed pane
		panelActions.setBounds(PANEL_MARGIN, HotZonePolicyTabbedPane.getHeight() + PANEL_MARGIN,
				DEFAULT_TAB_PANEL_WIDTH - PANEL_MARGIN, DEFAULT_BTN_PANEL_HEIGHT);

		getContentPane().add("South", panelActions);

		// Add OK button
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic((int) CommonWizardStr.HotZonePolicyDialog_Mnemonic_btnOk.charAt(0));
		// OK gets weightx 1.0 and Cancel 0.0, so all spare width goes to OK's cell and the EAST
		// anchor pushes both buttons to the right edge.
		panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 54, 6));

		// Cancel button
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int) CommonWizardStr.HotZonePolicyDialog_Mnemonic_btnCancel.charAt(0));
		panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 44, 6));


		// Create panels
		m_setHotZonePolicyPanel = new SetHotZonePolicyPanel(m_zoneSize, m_zoneSizeUnit,m_monitorInterval,
				m_intervalUnit,false, this, m_hotzoneSize);
		m_setHotZoneAccessPolicyPanel = new SetHotZoneAccessPolicyPanel(m_readWeight, m_ioWeight, false, this);

		HotZonePolicyTabbedPane.add(HotZoneStr.HotZonePolicy_tab_text, m_setHotZonePolicyPanel);
		HotZonePolicyTabbedPane.add(HotZoneStr.HotZoneAccessPolicy_tab_text, m_setHotZoneAccessPolicyPanel);

		// set resource icons
		m_setHotZoneAccessPolicyPanel.setResourceIcon(SANResourceUtil.getResourceIcon(m_xvdSource.getType()));
		m_setHotZonePolicyPanel.setResourceIcon(SANResourceUtil.getResourceIcon(m_xvdSource.getType()));

		OptWindow aOptWindow = new OptWindow();
		addWindowListener(aOptWindow);

		OptAction lOptAction = new OptAction();
		btnCancel.addActionListener(lOptAction);
		btnOk.addActionListener(lOptAction);

		getRootPane().setDefaultButton(btnOk);

		// After packing, the size is raised to at least the defaults in each direction; a packed
		// 500x600 dialog becomes 550x600.
		pack();

		if (getHeight() < DEFAULT_HEIGHT || getWidth() < DEFAULT_WIDTH){
			int h = getHeight();
			int w = getWidth();

			if (h < DEFAULT_HEIGHT)
				h = DEFAULT_HEIGHT;
			if (w < DEFAULT_WIDTH)
				w = DEFAULT_WIDTH;

			setSize(w, h);
		}

		// Canceled is the default outcome; only btnOk_actionPerformed replaces it, with succeeded
		// or failed.
		Global.lastOperation = Global.OP_CANCELED;
	}

	/**
	 * The dialog opens only when hot zone is enabled and a hot zone resource exists. Otherwise, if a
	 * device is set, a message naming the resource type and name is shown, and the dialog never
	 * becomes visible.
	 */
	public void show(){
		if (m_xvdSource == null) return;
		if (m_xvdSource == null  ||  (m_xvdSource != null && 
				(!m_xvdSource.isHotZoneEnabled() || m_xvdSource.getHotZoneResource() == null))) {
			// The message arguments are joined with a tab, the separator formatMessage is told to
			// split on: resource type, then name.
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					Util.formatMessage(HotZoneStr.HotZoneResourceNotCreated_text,
							SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" +
							m_xvdSource.getName(), "\t"),
							HotZoneStr.HotZonePolicyDialog_title, JOptionPane.OK_OPTION);
		}else {
			// The dialog is centered over the parent frame before super.show(), which is modal
			// because the constructor passed true.
			Util.centerWindow(m_parentFrame, this);
			super.show();
		}
	}

	/**
	 * Routes a window close to exitDialog, but only when the event comes from this dialog itself.
	 */
	class OptWindow extends WindowAdapter{
		public void windowClosing(WindowEvent event){
			Object object = event.getSource();
			if (object == HotZonePolicyDialog.this)
				HotZonePolicyDialog_windowClosing(event);
		}
	}

	void HotZonePolicyDialog_windowClosing(WindowEvent event){
		try{
			exitDialog();
		}catch (Exception e){}
	}

	class OptAction implements ActionListener{
		public void actionPerformed(ActionEvent event){
			Object object = event.getSource();
			if (object == btnCancel)
				btnCancel_actionPerformed(event);
			else if (object == btnOk)
				btnOk_actionPerformed(event);
		}
	}

	void btnCancel_actionPerformed(ActionEvent event){
		exitDialog();
	}

	void btnOk_actionPerformed(ActionEvent event){
		
		// When isConfigChanged reports true, the dialog closes without saving and lastOperation
		// stays OP_CANCELED.
		GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
		if (guisb.isConfigChanged(this)) {
			exitDialog();
			return;
		}
		
		// Panel values go into the fields first because saveHotZonePolicy works only from the
		// fields.
		m_zoneSize = m_setHotZonePolicyPanel.getZoneSize();
		m_zoneSizeUnit = m_setHotZonePolicyPanel.getZoneSizeUnit();
		m_readWeight = m_setHotZoneAccessPolicyPanel.getReadWeight();
		m_ioWeight = m_setHotZoneAccessPolicyPanel.getIOWeight();
		m_monitorInterval = m_setHotZonePolicyPanel.getMonitorInterval();
		m_intervalUnit = m_setHotZonePolicyPanel.getIntervalUnit();
		
		if (saveHotZonePolicy())
			Global.lastOperation = Global.OP_SUCCEEDED;
		else
			Global.lastOperation = Global.OP_FAILED;
		// The dialog closes whether the save succeeded or failed; callers learn the result from
		// Global.lastOperation.
		endDialog();
	}

	void exitDialog(){
		try{
			endDialog();
		}catch (Exception e) {}
	}

	void endDialog(){
		setVisible(false);
		dispose();
	}

	/**
	 * Three tab-separated arguments fill ResourceInfo_text: type string, device name, and size as
	 * formatted by Util.toMBDG.
	 */
	String getHeading(){
		return  Util.formatMessage(HotZoneStr.ResourceInfo_text,
				SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" +
				m_xvdSource.getName() + "\t" + Util.toMBDG(m_xvdSource.getSize()), "\t");
	}

	String getSubHeading(){
		return " ";
	}

	public void getDefaultValues(){
		m_xhzp = m_xvdSource.getHotZonePolicy();
		if (m_xhzp != null) {									  
			m_zoneSize = m_xhzp.getZoneSize();
			m_zoneSizeUnit = m_xhzp.getZoneSizeUnit();
			m_readWeight = m_xhzp.getReadWeight();
			m_ioWeight = m_xhzp.getIOWeight();
			m_monitorInterval = m_xhzp.getMonitorInterval();
			m_intervalUnit = m_xhzp.getIntervalUnit();
			
			XVirtualDev hzdev = m_xvdSource.getHotZoneResource();
			if (hzdev != null)
				m_hotzoneSize = hzdev.getSize();
		}
	}

	private boolean saveHotZonePolicy(){
		// With no policy object nothing is written here, but the save or update below still runs.
		if (m_xhzp != null) {
			m_xhzp.setZoneSize(m_zoneSize);
			m_xhzp.setZoneSizeUnit(m_zoneSizeUnit);
			m_xhzp.setReadWeight(m_readWeight);
			m_xhzp.setIOWeight(m_ioWeight);
			m_xhzp.setMonitorInterval(m_monitorInterval);
			m_xhzp.setIntervalUnit(m_intervalUnit);
		}
		
		GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
		// Local XML path: the whole configuration is saved, and a return code of 0 counts as
		// success; no transaction or RPC is used.
		if (!Global.isRemoteXML) {
			if (guisb.saveConfiguration(0) == 0)
				return true;
			else
				return false;
		}
		
		int ret = guisb.beginTransaction(0, true, 
				this, HotZoneStr.HotZonePolicyDialog_title);
		// A failed transaction start returns before any update is sent, and no error dialog is
		// shown for it.
		if (ret != 0) return false;
		ret = updateHotZonePolicy(m_xvdSource, m_guiSource).intValue();
		// The transaction ends whatever the update returned; a non-zero code is then shown in an
		// error dialog.
		guisb.endTransaction();
		if (ret != 0) {
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
					HotZoneStr.HotZonePolicyDialog_title, ret);
		}
		return (ret == 0);
	}
	
	/**
	 * The parameters share the field names and hide those fields inside this method; m_xhzp and
	 * m_SANBridge are still the fields.
	 */
	public Integer updateHotZonePolicy(XVirtualDev m_xvdSource, GuiNode m_guiSource) { 
		int ret = 0;
		GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
		// A QFS parent drive, unless its GUI node is a NAS drive, is updated through its QFS
		// drives: the policy is copied to each and one RPC is sent per drive, stopping at the
		// first non-zero code. With three drives where the second fails, the third is not updated
		// and that code is returned.
		if (m_xvdSource.isQFSParentDrive() && m_guiSource != null && 
				!(m_guiSource instanceof GuiNASDrive)) {
			Vector drList = m_xvdSource.findQFSDrives();
			for (int i=0; i<drList.size(); i++) {
				XVirtualDev xvdDrive = (XVirtualDev)drList.elementAt(i);
				XmlUtil.copyHotZonePolicy(m_xhzp, xvdDrive.getHotZonePolicy());
				ret = GuiUtil.UpdateHotZonePolicyRPC(guisb, xvdDrive.getID());
				if (ret != 0) break;
			}
		}else {
			ret = GuiUtil.UpdateHotZonePolicyRPC(guisb, m_xvdSource.getID());
		}

		return new Integer(ret);
	}
}
