/*
 * Shows a modal, tabbed dialog for editing a SAN bridge's call-home configuration. The constructor
 * finds the bridge from the selected node, creates a CallHomeDataSource for it and loads the
 * current configuration into it. It then builds six panels that all share that one data source and
 * displays itself. On OK, each panel's goNext must return non-null before the data source pushes
 * the changes to the server. Global.lastOperation records whether the dialog was canceled,
 * succeeded or failed.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.callhome.CallHomeDataSource;
import com.rennonix.ipsan.console.wizard.callhome.CallHomeGeneralPanel;
import com.rennonix.ipsan.console.wizard.callhome.CallHomeSignaturePanel;
import com.rennonix.ipsan.console.wizard.callhome.CallHomeStr;
import com.rennonix.ipsan.console.wizard.callhome.CallHomeSyslogCheckPanel;
import com.rennonix.ipsan.console.wizard.callhome.CallHomeSyslogIgnorePanel;
import com.rennonix.ipsan.console.wizard.callhome.CallHomeTriggerPanel;
import com.rennonix.ipsan.console.wizard.callhome.CallHomeXRayPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

public class CallHomePropertiesDialog extends FSJDialog {

	final static int DEFAULT_WIDTH = 600;
	final static int DEFAULT_HEIGHT = 430;
	final static int DEFAULT_BTN_PANEL_HEIGHT = 50;
	final static int PANEL_MARGIN = 10;
	final static int TEXTFIELD_WIDTH = 50;
	final static int NUMERICFIELD_WIDTH = 20;
	final static int DEFAULT_TAB_PANEL_WIDTH = 580;
	final static int DEFAULT_TAB_PANEL_HEIGHT = 330;
	
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    
    JTabbedPane CallHomePropertiesTabbedPane = new JTabbedPane();
    JPanel panelActions = new JPanel();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();

    //------panels
    CallHomeGeneralPanel m_setCallHomeGeneralPanel = null;
    CallHomeSignaturePanel m_setCallHomeSignaturePanel = null;
    CallHomeTriggerPanel m_setCallHomeTriggerPanel = null;
    CallHomeXRayPanel m_setCallHomeXRayPanel = null;
    CallHomeSyslogCheckPanel m_setCallHomeSyslogCheckPanel = null;
    CallHomeSyslogIgnorePanel m_setCallHomeSyslogIgnorePanel = null;
    
    Frame		 m_owner = null;
    GuiSANBridge m_guiSANBridge = null;
    GuiNode		 m_guiParent = null;
    String m_strTitle = CallHomeStr.CallHomePropertiesDialog_title;
    
    /**
     * A single data source handed to every panel through setDataSource; it performs both the load
     * and the save RPCs.
     */
    CallHomeDataSource m_dataSource = null;

    // Constructor
    public CallHomePropertiesDialog(Frame owner, GuiNode guiParent) {
	super(owner, CallHomeStr.CallHomePropertiesDialog_title);
	m_owner = owner;
	if (!init(guiParent)) {
	    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CallHomeStr.InvalidSANBridge_text, m_strTitle, JOptionPane.ERROR_MESSAGE);		
	    return;
	}
	Util.centerWindow(m_owner, this);
	// This method shows no message when loading fails; any result other than 1 from
	// loadCallHomeConf ends construction here.
	if(!getCallHomeProperties(owner))
	    return;
	
	initDialog();
	show();
    }
    
    void initDialog() {
	setModal(true);
	setResizable(true);	
	// A title-bar close goes through OptWindow to exitDialog, which leaves lastOperation at
	// OP_CANCELED.
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	getContentPane().setLayout(new BorderLayout());		
	setVisible(false);
	
	CallHomePropertiesTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
        getContentPane().add("Center", CallHomePropertiesTabbedPane);
		
	panelActions.setLayout(new java.awt.GridBagLayout());
	panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
	panelActions.setBounds(PANEL_MARGIN, CallHomePropertiesTabbedPane.getHeight() + PANEL_MARGIN, DEFAULT_WIDTH - 30, DEFAULT_BTN_PANEL_HEIGHT);
	getContentPane().add("South", panelActions);

	btnOk.setBorder(bevelBorderRaised);
	btnOk.setText(CommonStr.btnOk_text);
	// The mnemonics reuse the trigger panel's strings, taking the first character of each.
	btnOk.setMnemonic(CallHomeStr.CallHomeTriggerPanel_Mnemonic_btnOk.charAt(0));
	panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
		,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 54, 6));

	btnCancel.setBorder(bevelBorderRaised);
	btnCancel.setText(CommonStr.btnCancel_text);
	btnCancel.setMnemonic(CallHomeStr.CallHomeTriggerPanel_Mnemonic_btnCancel.charAt(0));
	panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 44, 6));
		
	//create panels
	m_setCallHomeGeneralPanel = new CallHomeGeneralPanel(false);
	m_setCallHomeGeneralPanel.setDataSource(m_dataSource);
	CallHomePropertiesTabbedPane.add(CallHomeStr.CallHomeGeneral_tab_text, m_setCallHomeGeneralPanel);
	
	m_setCallHomeSignaturePanel = new CallHomeSignaturePanel(false);
	m_setCallHomeSignaturePanel.setDataSource(m_dataSource);
	CallHomePropertiesTabbedPane.add(CallHomeStr.CallHomeSignature_tab_text, m_setCallHomeSignaturePanel);

	m_setCallHomeTriggerPanel = new CallHomeTriggerPanel(false, this);
	m_setCallHomeTriggerPanel.setDataSource(m_dataSource);
	CallHomePropertiesTabbedPane.add(CallHomeStr.CallHomeTrigger_tab_text, m_setCallHomeTriggerPanel);
	
	
	m_setCallHomeXRayPanel = new CallHomeXRayPanel(false, this);
	m_setCallHomeXRayPanel.setDataSource(m_dataSource);
	CallHomePropertiesTabbedPane.add(CallHomeStr.CallHomeXRay_tab_text, m_setCallHomeXRayPanel);
	
	m_setCallHomeSyslogCheckPanel = new CallHomeSyslogCheckPanel(false, this);
	m_setCallHomeSyslogCheckPanel.setDataSource(m_dataSource);
	CallHomePropertiesTabbedPane.add(CallHomeStr.CallHomeSyslogCheck_tab_text, m_setCallHomeSyslogCheckPanel);		

	m_setCallHomeSyslogIgnorePanel = new CallHomeSyslogIgnorePanel(false, this);
	m_setCallHomeSyslogIgnorePanel.setDataSource(m_dataSource);
	CallHomePropertiesTabbedPane.add(CallHomeStr.CallHomeSyslogIgnore_tab_text, m_setCallHomeSyslogIgnorePanel);		

	//add the listeners
	OptWindow aOptWindow = new OptWindow();
	addWindowListener(aOptWindow);
	OptAction lOptAction = new OptAction();
	btnCancel.addActionListener(lOptAction);
	btnOk.addActionListener(lOptAction);
        
	getRootPane().setDefaultButton(btnOk);
               
	// Enforces a minimum of 600x430 after packing; for example, a packed 640x400 dialog becomes
	// 640x430.
	pack();
	pack();
	if(getHeight() < DEFAULT_HEIGHT || getWidth() < DEFAULT_WIDTH) {
		int h = getHeight();
		int w = getWidth();
		
		if(h < DEFAULT_HEIGHT)
			h = DEFAULT_HEIGHT;

		if(w < DEFAULT_WIDTH)
			w = DEFAULT_WIDTH;

		setSize(w,h);
	}
	
	Global.lastOperation = Global.OP_CANCELED;
    }
    
    /**
     * Displays only when both the parent node and its SAN bridge are set.
     */
    public void show() {
	if(m_guiParent != null && m_guiSANBridge != null) {
	    Util.centerWindow(m_owner, this);
	    super.show();
	}
    }
    
    class OptWindow extends WindowAdapter {

	public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == CallHomePropertiesDialog.this)
        	CacheProperties_windowClosing(event);
	}
    }

    /**
     * Any exception raised while closing is discarded.
     */
    void CacheProperties_windowClosing(WindowEvent event) {
        try {
        	exitDialog();
        } catch(Exception ex) { }
    }

    class OptAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == btnCancel)
        	btnCancel_actionPerformed(event);
            else if (object == btnOk)
        	btnOk_actionPerformed(event);
        }
    }

    void btnCancel_actionPerformed(ActionEvent event) {
	exitDialog();
    }

    void btnOk_actionPerformed(ActionEvent event) {
	// If the bridge reports a changed configuration, the dialog closes without saving and
	// lastOperation stays OP_CANCELED.
	if(m_guiSANBridge.isConfigChanged(this)){
	    exitDialog();
	    return;
	}
	
	// Panels are checked in tab order, and the || stops at the first null. Later panels are then
	// not checked, nothing is saved and the dialog stays open.
	if(	m_setCallHomeGeneralPanel.goNext() == null ||
			m_setCallHomeSignaturePanel.goNext() == null ||
			m_setCallHomeTriggerPanel.goNext() == null ||
			m_setCallHomeXRayPanel.goNext() == null  ||
			m_setCallHomeSyslogCheckPanel.goNext() == null ||
			m_setCallHomeSyslogIgnorePanel.goNext() == null) {
	    return;
	}
	
	Global.lastOperation = (saveCallHomeProperties()) ? Global.OP_SUCCEEDED : Global.OP_FAILED ;
	endDialog();
    }
    
    void exitDialog() {
	try {
	    endDialog();
	} catch(Exception ex) { }
    }
    
    void endDialog() {
	setVisible(false);	
	dispose();
    }

    /**
     * Stores the node unconditionally and fails only when no SAN bridge is found for it; otherwise
     * it creates the data source bound to that bridge.
     */
    private boolean init(GuiNode guiParent) {
	m_guiParent = guiParent;
	
	// Get SANBridge. 
	m_guiSANBridge = GuiUtil.getGuiSANBridge(m_guiParent);
	if(m_guiSANBridge == null)
	    return false;
	
	m_dataSource = new CallHomeDataSource(m_guiSANBridge);
	return true;
    }

    // Call RPC
    private boolean saveCallHomeProperties() {
    	// Returns false when there is no data source, which init leaves null if no bridge was
    	// found.
    	if(m_dataSource == null)
    		return false;
    	
    	// updateCallHomeRPC signals success with 0, while loadCallHomeConf uses 1. On success an
    	// informational message is shown; any other code returns false with no message from this
    	// method.
    	if(m_dataSource.updateCallHomeRPC(this) == 0) {
    		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CallHomeStr.CallHomeChangeEffectiveMsg_text, 
    				m_strTitle, JOptionPane.INFORMATION_MESSAGE);
    		return true;
    	} else
    		return false;
    }
    
    // Load the current call home configuration
    private boolean getCallHomeProperties(Frame parentFrame) {
    	if(m_dataSource == null)
    		return false;
    	
    	// Success here is a return value of exactly 1.
    	return m_dataSource.loadCallHomeConf(this) == 1;
    }
}
