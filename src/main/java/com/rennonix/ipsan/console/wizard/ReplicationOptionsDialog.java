/*
 * Modal console dialog that edits the replication settings of one existing replication source: a
 * virtual device, a snapshot group, or a BVirtualTape, chosen by the constructor. Each init path
 * first loads the current target server, scripts, policy and replica objects into fields, then
 * builds tabs from that state, with some tabs shown only when the servers support them. OK has
 * every shown tab validate itself through goNext, copies the accepted values into the held policy,
 * and sends the change to the primary server by RPC. The tape path keeps its state in the
 * FOR64KREPLICATION_ fields and has its own loader, OK handler and save. The outcome is left in
 * Global.lastOperation, which callers read after the modal show returns.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.DataTransmissionOptionPanel;
import com.rennonix.ipsan.console.wizard.replication.GetReplicationServerIPPanel;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.wizard.replication.SetReplicationPolicyPanel;
import com.rennonix.ipsan.console.wizard.replication.SetReplicationTimeoutPolicyPanel;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.RRemoteDataSet;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.BRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.BRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.BReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Each constructor sets m_SANBridgePrimary from its source object before init runs, because
 * loading defaults, feature checks and saving all go through that server.
 */
public class ReplicationOptionsDialog  extends FSJDialog implements SupportContextHelp {

    // constants for dialog
    static final int DEFAULT_SERVER_PORT = 11577;
 
    /**
     * With the 30 pixel inset used for the button panel, this gives a requested panel width of
     * 504.
     */
    public static final int DEFAULT_WIDTH = 534;
    /**
     * Applied after pack(), so the width comes from the packed layout and only the height is
     * fixed.
     */
    public static final int DEFAULT_HEIGHT = 420;
    static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
    /**
     * Used as the x and y offset of the tabbed pane and of the button panel below it.
     */
    static final int PANEL_MARGIN = 10;
    
    // constants for tab panels
    static final int TEXTFIELD_WIDTH = 50;
    static final int NUMERICFIELD_WIDTH = 20;
    static final int DEFAULT_TAB_PANEL_WIDTH  = 514;
    static final int DEFAULT_TAB_PANEL_HEIGHT = 320;

    // declare components 
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    /**
     * Tabs are added in this order: server parameters, then policy, timeout and data transmission,
     * each only when its condition in the init method holds.
     */
    JTabbedPane replicationOptionsTabbedPane = new JTabbedPane();

    JPanel panelActions = new JPanel();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();

    /**
     * Both init paths create this panel, so the OK handlers call it without a null check.
     */
    GetReplicationServerIPPanel m_getReplicationServerIPPanel = null;
    /**
     * Stays null when the source uses remote auto-archive (or tape auto-archive), so the save code
     * must not read it in that case.
     */
    SetReplicationPolicyPanel m_setReplicationPolicyPanel = null; 
    /**
     * Null unless the primary server supports replication timeouts; the OK handlers test it for
     * null before use.
     */
    SetReplicationTimeoutPolicyPanel m_setReplicationTimeoutPolicyPanel = null;
    /**
     * Null unless both primary and target support compression; the OK handlers test it before
     * reading compression and encryption.
     */
    DataTransmissionOptionPanel m_dataTransmissionOptionPanel = null;
    
    // member data    
    private Frame m_parentFrame = null;    
    /**
     * Server that owns the source object; its GUI user object supplies transactions, license
     * checks and RPC.
     */
    XSANBridge m_SANBridgePrimary = null; 
    /**
     * Set only by the virtual-device constructor; getResourceType, getResourceIcon and the default
     * loader check it first, ahead of m_xsg.
     */
    XVirtualDev m_primaryVdev = null;
    /**
     * Set only by the snapshot-group constructor; when non-null, saving updates the group and all
     * its members.
     */
    XSnapshotGroup m_xsg = null;
    /**
     * Replica device found on the target by the remote data set's device ID; null if it is not
     * found.
     */
    XVirtualDev m_replicaVdev = null;
    /**
     * Replica snapshot group on the target; if the lookup fails, the target server reference is
     * cleared.
     */
    XSnapshotGroup m_xsgReplica = null;
    /**
     * Used together with the IP to find a logged-in target server among the console's connections.
     */
    String m_strTargetServerName = "";
    /**
     * Compared with the local alias to decide whether the target is the primary itself, so
     * changing it changes which branches the OK and save code take.
     */
    String m_strTargetServerIP = "";
    /**
     * The group path and the tape OK path always set this to the default port; only a device with
     * a remote data set loads a stored port.
     */
    int m_nServerPort = DEFAULT_SERVER_PORT;
    /**
     * Loaded from the source and written back unchanged when the primary supports scripts.
     */
    String m_strPrimaryPreScript = "";
    String m_strPrimaryPostScript = "";
    /**
     * Loaded from the replica's remote-accessed disk or replica group; stays empty when no replica
     * is found.
     */
    String m_strTargetPreScript = "";
    String m_strTargetPostScript = "";
    
    // Fonts
    Font m_font = ConsoleFontTable.Dialog_Plain_12;
    Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
  	Color m_textColor = ConsoleFontTable.getFontColor();

  	/**
  	 * Starts as an empty policy, but the default loader replaces it with the source's policy; the
  	 * save method returns false without any RPC if it ends up null.
  	 */
  	XReplicationPolicy m_xrp = new XReplicationPolicy();
  	/**
  	 * A non-null value makes saving take the device path; when it is null the save uses the
  	 * snapshot-group path.
  	 */
  	XRemoteDataSet m_xrds = null;
  	/**
  	 * Resolved while loading defaults and cleared to null when the replica cannot be found, which
  	 * turns off target scripts and the data transmission tab.
  	 */
  	XSANBridge m_SANBridgeTarget = null;
  	/**
  	 * Remote-accessed disk of the replica device; target script edits for a device are written to
  	 * it.
  	 */
  	XRemoteAccessedDisk m_xrad = null;

 	/**
 	 * Private group of a QFS primary device; when set, the save spreads the edits to every QFS
 	 * drive and uses this group's ID for the RPC.
 	 */
 	XSnapshotGroup m_xsgPrivate = null;
 	/**
 	 * Private group of a QFS replica device; when set, target scripts are also written to each
 	 * replica QFS drive.
 	 */
 	XSnapshotGroup m_xsgReplicaPrivate = null;
  	
    /**
     * Upper bound for the watermark in MB; the loaded policy is clamped to it and the policy panel
     * receives it as its maximum.
     */
    int m_maxWatermark = 0;
  	
	// state used for virtual tape replication
  	boolean FOR64KREPLICATION_m_is64TapeSupport = false;
  	BVirtualTape FOR64KREPLICATION_m_primaryVdev = null;
  	BRemoteDataSet FOR64KREPLICATION_m_xrds = null;
  	BReplicationPolicy FOR64KREPLICATION_m_xrp = null;
  	BVirtualTape FOR64KREPLICATION_m_replicaVdev = null;
  	BRemoteAccessedDisk FOR64KREPLICATION_m_xrad = null;
	
    /**
     * Sets up the tape path: keeps the tape, sets the flag, and runs FOR64KREPLICATION_initDialog
     * instead of initDialog.
     */
    public ReplicationOptionsDialog(Frame parentFrame, 
                                    BVirtualTape primaryVdev) {
        super(parentFrame);
        
        m_parentFrame = parentFrame;
        FOR64KREPLICATION_m_primaryVdev = primaryVdev;
        m_SANBridgePrimary = primaryVdev.getSANBridge();
        
        FOR64KREPLICATION_m_is64TapeSupport = true;
        
        FOR64KREPLICATION_initDialog();        
    }	
	
    /**
     * Sets up the virtual-device path; m_xsg stays null, so device-specific branches apply
     * throughout.
     */
    public ReplicationOptionsDialog(Frame parentFrame, 
    								XVirtualDev primaryVdev) {
        super(parentFrame);
        
        m_parentFrame = parentFrame;        
        m_primaryVdev = primaryVdev;        
        m_SANBridgePrimary = m_primaryVdev.getSANBridge();
        
        initDialog();        
    
    }
    
    /**
     * Sets up the snapshot-group path; m_primaryVdev stays null, so remote auto-archive never
     * applies and group updates are used.
     */
    public ReplicationOptionsDialog(Frame parentFrame, 
    							     XSnapshotGroup xsg) {
        super(parentFrame);
        
        m_parentFrame = parentFrame;
        m_xsg = xsg;
        m_SANBridgePrimary = m_xsg.getSANBridge();
        
        initDialog();        
    
    }

    /**
     * Builds the device and group dialog. Loading defaults has to come before the tabs are built,
     * because the panels start from the loaded values and the compression check depends on the
     * target server resolved there.
     */
    void initDialog() {
        setModal(true);
        setResizable(true);
        this.setTitle(ReplicationWizardStr.ReplicationOptionsDialog_title);        
        // Closing the window is handled by the OptWindow listener added below, which ends the
        // dialog like Cancel.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.getContentPane().setLayout(new BorderLayout());
        this.setVisible(false);
        
        // included tabbedPane 
        replicationOptionsTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
        this.getContentPane().add("Center", replicationOptionsTabbedPane);
        // BorderLayout places the Center and South children itself when pack() lays out the
        // dialog, so these bounds are not the final ones.
        replicationOptionsTabbedPane.setBounds(PANEL_MARGIN,PANEL_MARGIN,
        		504,340);
        
        panelActions.setLayout(new GridBagLayout());
        panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
        // With the tabbed pane height of 340 set just above, the panel starts at y = 350, and its
        // width is 534 - 30 = 504.
        panelActions.setBounds(PANEL_MARGIN,(replicationOptionsTabbedPane.getHeight() + PANEL_MARGIN),
        		DEFAULT_WIDTH - 30,DEFAULT_BTN_PANEL_HEIGHT);
        this.getContentPane().add("South",panelActions);
        
        // add ok btn
        btnOk.setBorder(bevelBorderRaised);
        btnOk.setText(CommonStr.btnOk_text);
        // The mnemonic is the first character of a localized string, so that string must not be
        // empty.
        btnOk.setMnemonic((int) CommonWizardStr.ReplicationOptionsDialog_Mnemonic_btnOk.charAt(0));
        // Weight 1.0 with an east anchor lets the OK cell take the spare width and puts the button
        // at its right edge; with weight 0.0 Cancel sits directly after it. ipadx 54 and 44 widen
        // the buttons.
        panelActions.add(btnOk,new GridBagConstraints(0,0,1,1,1.0,0.0,
                                                      GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(10, 0, 10, 0),54,6));
        // Enter triggers OK from anywhere in the dialog.
        this.getRootPane().setDefaultButton(btnOk);
        
        // add cancel button
        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setText(CommonStr.btnCancel_text);
        btnCancel.setMnemonic((int) CommonWizardStr.ReplicationOptionsDialog_Mnemonic_btnCancel.charAt(0));
        panelActions.add(btnCancel,new GridBagConstraints(1,0,1,1,0.0,0.0,
                                                          GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(10, 9, 10, 0),44,6));

        // Fills the target, port, scripts, policy, watermark limit and target server that the
        // steps below depend on.
        getDefaultValues(); 
 
        // operations for GetReplicationServerIPPanel
        m_getReplicationServerIPPanel = new GetReplicationServerIPPanel(m_strTargetServerIP, 
                                                                        m_strTargetServerName, 
                                                                        m_nServerPort, 
                                                                        false,
                                                                        this);
        replicationOptionsTabbedPane.add(ReplicationWizardStr.ServerParameters_tab_text, m_getReplicationServerIPPanel);
        m_getReplicationServerIPPanel.setResourceIcon(Gallery.getImageIcon("tree_server_logged_in.gif"));

        // operations for SetReplicationPolicyPanel
        XReplicationPolicy xrp = new XReplicationPolicy();        
        XmlUtil.copyReplicationPolicy(m_xrp, xrp);
        // A device with remote auto-archive gets no policy tab; the OK handler checks the same
        // condition before touching this panel.
        if(!isRemoteAutoArchiveOption()) {
	        m_setReplicationPolicyPanel = new SetReplicationPolicyPanel(xrp, false, this); 
	        replicationOptionsTabbedPane.add(ReplicationWizardStr.ReplicationPolicy_tab_text, m_setReplicationPolicyPanel);        
	        m_setReplicationPolicyPanel.setMaxWatermark(m_maxWatermark);
	        m_setReplicationPolicyPanel.setResourceIcon(getResourceIcon());
	        m_setReplicationPolicyPanel.setResourceTypeSpecificInfo(getResourceType());
        }
        
        // Only the primary's support is checked, because the timeout settings are sent through the
        // primary.
        if (supportReplicationTimeout()) {      
        	// replication timeout tab page
        	m_setReplicationTimeoutPolicyPanel = new SetReplicationTimeoutPolicyPanel(xrp, false, this);        
        	replicationOptionsTabbedPane.add( ReplicationWizardStr.ReplicationTimeoutPolicy_tab_text, m_setReplicationTimeoutPolicyPanel);        
        	m_setReplicationTimeoutPolicyPanel.setResourceIcon(getResourceIcon());
        }

        // False when the target server could not be resolved, so a missing replica also hides this
        // tab.
        if (supportReplicationCompression()) {
        	m_dataTransmissionOptionPanel = new DataTransmissionOptionPanel(false, this);
        	replicationOptionsTabbedPane.add(ReplicationWizardStr.DataTransmissionOption_tab_text, m_dataTransmissionOptionPanel);
	        m_dataTransmissionOptionPanel.setResourceIcon(getResourceIcon());
	        m_dataTransmissionOptionPanel.setCompression( xrp.getCompression());
	        m_dataTransmissionOptionPanel.setEncryption( xrp.getEncryption());
        }   

        // add the listener
        OptWindow aOptWindow = new OptWindow();
        this.addWindowListener(aOptWindow);
        OptAction lOptAction = new OptAction();
        this.btnCancel.addActionListener(lOptAction);
        this.btnOk.addActionListener(lOptAction);
        
        // Packing sizes the dialog to the width the tabs prefer; the height is then forced to the
        // fixed default.
        pack();
        setSize(getWidth(), DEFAULT_HEIGHT);       
        
        // Defaults the result to cancelled; only a successful save in the OK handler changes it.
        Global.lastOperation = Global.OP_CANCELED;
    }
    
    /**
     * Centers over the parent frame before showing; the dialog is modal, so the call blocks until
     * endDialog hides it.
     */
    public void show() {	
	        Util.centerWindow(m_parentFrame, this);
			super.show();
    }
    /**
     * Sends window-close events for this dialog to the same exit path as Cancel.
     */
    class OptWindow extends WindowAdapter {
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == ReplicationOptionsDialog.this)
                ReplicationOptionsDialog_windowClosing(event);
        }
    }

    /**
     * Any exception while closing is swallowed, so closing the window cannot fail even if disposal
     * throws.
     */
    void ReplicationOptionsDialog_windowClosing(WindowEvent event) {
        try {
            exitDialog();
        }
        catch (Exception e) {
        }
    }

    /**
     * Sends OK and Cancel clicks to their handlers; the tape path uses its own listener.
     */
    class OptAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == ReplicationOptionsDialog.this.btnCancel)
                btnCancel_actionPerformed(event);
            else if (object == ReplicationOptionsDialog.this.btnOk)
                btnOk_actionPerformed(event);
        }
    }

    /**
     * Closes without changing Global.lastOperation, which init left as cancelled.
     */
    void btnCancel_actionPerformed(ActionEvent event) {
        exitDialog();
    }

    /**
     * Before anything is written, every shown tab must accept its input; any goNext returning null
     * leaves the dialog open for correction.
     */
    void btnOk_actionPerformed(ActionEvent event) {
        // If the server configuration changed while the dialog was open, the dialog closes without
        // saving and the result stays cancelled.
        GuiSANBridge guisb = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
        if(guisb.isConfigChanged(this)) {
            exitDialog();
            return;
        }
        
        if (m_getReplicationServerIPPanel.goNext() == null)
            return;

        // The same auto-archive test that left the policy panel null keeps it from being called
        // here.
        if (isRemoteAutoArchiveOption() == false && m_setReplicationPolicyPanel.goNext() == null)
            return;
        
        if (m_setReplicationTimeoutPolicyPanel != null && m_setReplicationTimeoutPolicyPanel.goNext() == null)
            return;

        if (m_dataTransmissionOptionPanel != null && m_dataTransmissionOptionPanel.goNext() == null)
            return;
        
        // A local target needs no IP validation and keeps its loaded address and port.
        if(isLocalServer() == false) {
        	// A device stores the current target in its remote data set, a group in its own remote
        	// server alias.
        	String currentTargetServerIP = (m_xrds != null) ? m_xrds.getServerAlias() :
                                           m_xsg.getRemoteServerAlias();
        	// Only an edited address is validated. If validation is needed and fails, the handler
        	// returns and the dialog stays open.
        	if(!currentTargetServerIP.equals(m_getReplicationServerIPPanel.getTargetServerIP()))
        	if(!validateTargetServerIP(m_getReplicationServerIPPanel.getTargetServerIP()))
        		return;
        	
        	m_strTargetServerIP = m_getReplicationServerIPPanel.getTargetServerIP();               
        	m_nServerPort = m_getReplicationServerIPPanel.getServerPort();          
        }
        
        // Copies the policy panel values back into the held policy; skipped for remote
        // auto-archive because that panel does not exist.
        if (isRemoteAutoArchiveOption() == false && m_xrp != null) {
			m_xrp.setWatermark(m_setReplicationPolicyPanel.getWatermark());
			m_xrp.setTimeOfDay(m_setReplicationPolicyPanel.getTimeOfDay()); 
			m_xrp.setUnit(m_setReplicationPolicyPanel.getTimeUnit());            
			m_xrp.setInterval(m_setReplicationPolicyPanel.getInterval());         
			m_xrp.setWatermarkRetry(m_setReplicationPolicyPanel.getRetryDelay());
        }
        
        if (m_setReplicationTimeoutPolicyPanel != null && m_xrp != null) {
            m_xrp.setTimeout(m_setReplicationTimeoutPolicyPanel.getTimeout());
            m_xrp.setRetryInterval(m_setReplicationTimeoutPolicyPanel.getRetryInterval());
            m_xrp.setRetryCount(m_setReplicationTimeoutPolicyPanel.getRetryCount());
        }

        if (m_dataTransmissionOptionPanel != null && m_xrp != null) {
            m_xrp.setCompression( m_dataTransmissionOptionPanel.getCompression());
            m_xrp.setEncryption( m_dataTransmissionOptionPanel.getEncryption());
        }
        
        // Saving sets the result to succeeded only when the RPC path returns true; either way the
        // dialog then closes.
        Global.lastOperation = saveServerOptions() ? Global.OP_SUCCEEDED : Global.OP_CANCELED; 
        endDialog();
    }

    /**
     * Same as endDialog, but ignores exceptions so Cancel and window close always return quietly.
     */
    void exitDialog() {
        try
        {
            endDialog();
        }
        catch (Exception e)
        {
        }
    }
           
    /**
     * Hiding ends the modal show call; dispose then releases the window resources.
     */
    void endDialog() {
        setVisible(false);
        dispose();
    }
    
    /**
     * Passed to the policy panel for type-specific display. A device uses its own type; a group
     * gives 2 if isSANGroup is true and 1 otherwise, and 1 is the fallback when neither source is
     * set.
     */
    int getResourceType() {
    	if(m_primaryVdev != null)
    		return m_primaryVdev.getType();
    	else if(m_xsg != null) {
    		int resType = m_xsg.isSANGroup() ? 2 : 1;
    		return resType;
    	} else
    		return 1;
    }
    
    /**
     * Uses the same type choice as getResourceType but returns null when there is no source
     * object, so tabs may get no icon.
     */
    ImageIcon getResourceIcon() {
    	if(m_primaryVdev != null)
    		return SANResourceUtil.getResourceIcon(m_primaryVdev.getType());
    	else if(m_xsg != null) {
    		int resType = m_xsg.isSANGroup() ? 2 : 1;
    		return SANResourceUtil.getResourceIcon(resType);
    	}
    	else
    		return null;
    }
    
    /**
     * Loads current settings from the device's remote data set or from the group, clamps the
     * watermark, then finds the target server and the replica to read target scripts. An early
     * return leaves the replica fields null when no logged-in target server is found.
     */
    public void getDefaultValues() {       
    	if(m_primaryVdev != null) {
    		m_xrds = m_primaryVdev.getRemoteDataSet();
    		if(m_xrds != null) {
    			m_strTargetServerName = m_xrds.getServerName();
    			m_strTargetServerIP = m_xrds.getServerAlias();
    			m_nServerPort = m_xrds.getServerPort();
    			m_strPrimaryPreScript = m_xrds.getPre();
    			m_strPrimaryPostScript = m_xrds.getPost();
    			// From here m_xrp is the object returned by the remote data set, and the save
    			// writes the edited values into it before the RPC.
    			m_xrp = m_xrds.getReplicationPolicy();
    		}
    		// The watermark cannot exceed the device size converted to MB.
    		m_maxWatermark = (int)WizardUtil.toMB(m_primaryVdev.getSize());
    	} else if(m_xsg != null) {
    		m_xrp = m_xsg.getReplicationPolicy();        
    		m_strTargetServerName = m_xsg.getRemoteServerName();
    		m_strTargetServerIP = m_xsg.getRemoteServerAlias();
    		// A group keeps no port of its own, so the default is shown and saved.
    		m_nServerPort = DEFAULT_SERVER_PORT;
    		m_strPrimaryPreScript = m_xsg.getPre();
    		m_strPrimaryPostScript = m_xsg.getPost();        
    		// A smallest member size of 0 is replaced by Integer.MAX_VALUE before conversion, so
    		// the watermark is not capped at zero.
    		long nSize =m_xsg.getSmallestMemberDiskSize();
    		if(nSize == 0)
    			nSize = Integer.MAX_VALUE;
    		m_maxWatermark = (int)WizardUtil.toMB(nSize);   		
    	}
    	
    	// Clamps a stored watermark that is above the limit; with a limit of 2048 MB, a stored
    	// 5000 becomes 2048 before the panels show it.
    	if( m_xrp != null ) {
    		if( m_xrp.getWatermark() > m_maxWatermark )
    			m_xrp.setWatermark( m_maxWatermark );
    	}
    	
    	
		// A local target is the primary itself; otherwise the server must already be logged in
		// within the console under the loaded name and alias.
		if(m_SANBridgeTarget == null) {
			if(isLocalServer())
				m_SANBridgeTarget = m_SANBridgePrimary;
			else
				m_SANBridgeTarget = IPStorServerList.getLoggedInServer(m_SANBridgePrimary, 
																   	   m_strTargetServerName,
																   	   m_strTargetServerIP);
			
			// no logged-in target server found
			if (m_SANBridgeTarget == null)
			{
			    return;
			}    	
		}
    	
    	// for virtual disk replication policy and scripts
    	if( m_primaryVdev != null && m_xrds != null )
    	{    	    
    	    // If the replica device or its remote-accessed disk is missing, the target server is
    	    // cleared, which also turns off target scripts and compression.
    	    m_replicaVdev = m_SANBridgeTarget.getVirtualDev(m_xrds.getVirtualDeviceID());
    	    if ( m_replicaVdev != null && m_replicaVdev.getRemoteAccessedDisk() != null )
    	    {
    	        m_xrad = m_replicaVdev.getRemoteAccessedDisk();
    	        m_strTargetPreScript = m_xrad.getPre();
    	        m_strTargetPostScript = m_xrad.getPost();
    	    }
    	    else
    	    {
    	        m_SANBridgeTarget = null;
    	    }
    	    	
    	    // QFS devices replicate through a private group, so both private groups are kept for
    	    // the save step.
    	    if( m_primaryVdev.isQFSDrive())
    		{
    	    	m_xsgPrivate = m_primaryVdev.getPrivateGroup();
    		}
    		
    		if( m_replicaVdev != null && m_replicaVdev.isQFSDrive()) {
    			m_xsgReplicaPrivate = m_replicaVdev.getPrivateGroup();
    		}
    	}
    	else if( m_xsg != null )    	    
    	{
    	    // The replica group is looked up on the target by the remote group ID stored in the
    	    // primary group.
    	    m_xsgReplica = m_SANBridgeTarget.getSnapshotGroupByID(m_xsg.getRemoteGroupID());
    	    if ( m_xsgReplica == null )
    	    {
    	        m_SANBridgeTarget = null;
    	    }
    	    else
    	    {
    	        m_strTargetPreScript = m_xsgReplica.getPre();
    	        m_strTargetPostScript = m_xsgReplica.getPost();
    	    }
    	}
    	else 
    	    m_SANBridgeTarget = null;
    }
       
    /**
     * Exact string comparison, so the target counts as local only when its stored alias is exactly
     * the primary's local alias text.
     */
    boolean isLocalServer()
    {
    	return m_strTargetServerIP.equals(SANResourceUtil.getLocalServerAlias(m_SANBridgePrimary));
    }
    

    /**
     * Writes the edited values into the configuration objects under transactions and commits them
     * by RPC. Returns true only when the primary update, and the target save if one is needed,
     * both return 0.
     */
    private boolean saveServerOptions() 
    {
		// The policy must be present before any transaction is opened.
		if (m_xrp == null)
		{
		    return false;
		}
		
        GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
        // A nonzero result means the primary transaction could not be opened; nothing has been
        // changed yet, so it returns false directly.
        int ret = guisbPrimary.beginTransaction(0, true,
                                           	   this, getTitle());
        if(ret != 0)
            return false;
            
        GuiSANBridge guisbTarget = null;
        // A second transaction is needed only for a resolved remote target; a local target shares
        // the primary's transaction.
        if( !isLocalServer() && m_SANBridgeTarget != null )	// if the target server is not the local server
        {
	        guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject();
	        ret = guisbTarget.beginTransaction(0, true,
									           this, getTitle());
	        // Cancels the primary transaction already opened, so no half-opened state is left
	        // behind.
	        if(ret != 0) {
	            guisbPrimary.abort();
	            guisbPrimary.endTransaction();
	            return false;
	        }
        }

        if (m_xrds != null)
        {
            m_xrds.setServerAlias( m_strTargetServerIP );
            m_xrds.setServerPort( m_nServerPort );
            if ( supportPrimaryScripts() )
            {
                m_xrds.setPre( m_strPrimaryPreScript );
                m_xrds.setPost( m_strPrimaryPostScript );            
            }
            // Target scripts go to the replica's remote-accessed disk, and for a QFS replica also
            // to every replica drive and to its private group.
            if ( supportTargetScripts() )
            {
                m_xrad.setPre( m_strTargetPreScript );
                m_xrad.setPost( m_strTargetPostScript );
                
                if(m_xsgReplicaPrivate != null) {
                	Vector drList =  m_replicaVdev.findQFSDrives();
                	for(int i=0 ; i<drList.size() ; i++) {
                		XVirtualDev xvdDrive = (XVirtualDev)drList.elementAt(i);
                		XRemoteAccessedDisk xrad = xvdDrive.getRemoteAccessedDisk();
                		if(xrad != null) {
                			xrad.setPre(m_strTargetPreScript);
                			xrad.setPost(m_strTargetPostScript);
                		}
                	}
                	
                	m_xsgReplicaPrivate.setPre(m_strTargetPreScript);
                	m_xsgReplicaPrivate.setPost(m_strTargetPostScript);
                }
            }
            
           	// For a QFS primary, each drive's remote data set receives a copy of the policy, the
           	// target address and port, and the primary scripts, so all drives match the edited
           	// device.
           	if( m_xsgPrivate != null) 
           	{
           		// update the remote data sets of the related drives
           		Vector drList =  m_primaryVdev.findQFSDrives();
           		for(int i=0 ; i<drList.size() ; i++) {
           			XVirtualDev xvdDrive = (XVirtualDev)drList.elementAt(i);
           			XRemoteDataSet xrds = xvdDrive.getRemoteDataSet();
           			if(xrds != null) {
           				XmlUtil.copyReplicationPolicy(m_xrp, xrds.getReplicationPolicy());
           				xrds.setServerAlias( m_strTargetServerIP );
           				xrds.setServerPort( m_nServerPort );
           				if ( supportPrimaryScripts() )
           				{
           					xrds.setPre( m_strPrimaryPreScript );
           					xrds.setPost( m_strPrimaryPostScript );            
           				}
           			}
                }
           		
           		// private group target and scripts
           		m_xsgPrivate.setRemoteServerAlias( m_strTargetServerIP );
           		if ( supportPrimaryScripts() )
           		{
           			m_xsgPrivate.setPre( m_strPrimaryPreScript );
           			m_xsgPrivate.setPost( m_strPrimaryPostScript );            
           		}
            	
           		 // Also copies the policy into the data sets of all members of the private group.
           		 updateGroupReplicationParameters(m_xsgPrivate, 
           										  m_xrp,
           										  m_strTargetServerIP);
            }
        } 
        else
        {
            // Group path: only the alias and scripts are stored on the group; its policy was
            // already edited in place.
            m_xsg.setRemoteServerAlias( m_strTargetServerIP );
            if ( supportPrimaryScripts() )
            {
                m_xsg.setPre( m_strPrimaryPreScript );
                m_xsg.setPost( m_strPrimaryPostScript );            
            }
            if ( supportTargetScripts() )
            {
                m_xsgReplica.setPre( m_strTargetPreScript );
                m_xsgReplica.setPost( m_strTargetPostScript );
            }
        }
        
        // Copies the group policy and target alias into every member device's remote data set.
        if (m_xrp != null && m_xsg != null )
        {
            updateGroupReplicationParameters(m_xsg, m_xrp, m_strTargetServerIP);
        }

        boolean isGroupID;     
        int id;
        
        // A group, or a device in a private group, is updated by group ID with flag 1; a plain
        // device uses its own ID with flag 0. For example, a QFS device uses its private group's
        // ID.
        isGroupID = ( m_xsg == null && m_xsgPrivate == null ) ? false : true;
        
        if( isGroupID )
        	id = (m_xsg != null) ? m_xsg.getID() : m_xsgPrivate.getID();  
        else 
        	id = m_primaryVdev.getID();

        // The primary transaction ends right after this call, whatever the result.
        ret = RPC.call.updateReplicationPolicy(guisbPrimary, isGroupID ? 1 : 0, id,
			                                   CommonWizardStr.ReplicationOptionsDialog_title);        
        guisbPrimary.endTransaction();
        // The target configuration is saved only after the primary update succeeded; otherwise the
        // target transaction is aborted.
        if(ret == 0 && guisbTarget != null)          
        {
            ret = RPC.call.saveConfiguration(guisbTarget, CommonWizardStr.ReplicationOptionsDialog_title,
                                             XmlNodeStr.UpdateReplicationPolicy_Progress_text);
        }
        else if( ret != 0 && guisbTarget != null)
        {
            guisbTarget.abort();
        }
        
        if(guisbTarget != null) {
            guisbTarget.endTransaction();
        }
        // Any nonzero code from the update or the target save is shown to the user in an error
        // dialog.
        if( ret !=0 )
        {
            new ErrorMessageDialog(Global.findTopMostActiveWindow(), CommonWizardStr.ReplicationOptionsDialog_title, ret);
        }
        return ret == 0;
    }    

    /**
     * For each group member, finds the device on the primary by member ID, copies the group policy
     * into its remote data set, and sets the target alias. Null members, missing devices and
     * devices without a data set are skipped; the alias is still set even when the data set has no
     * policy.
     */
    void updateGroupReplicationParameters(XSnapshotGroup xsg, XReplicationPolicy xrpGroup,
    									  String targetServerIP) {
    			
        Enumeration enumGM = xsg.enumSnapshotGroupMembers();
        while (enumGM.hasMoreElements()) {
            XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumGM.nextElement();
            if (xsgm != null) {
                XVirtualDev xvd = m_SANBridgePrimary.getVirtualDev(xsgm.getID());
                if (xvd != null) {
	                XRemoteDataSet xrds = xvd.getRemoteDataSet();
	                if( xrds != null) {
	                	XReplicationPolicy xrp = xrds.getReplicationPolicy();
	                    if( xrp != null)
	                    	XmlUtil.copyReplicationPolicy(xrpGroup, xrp);
	                    xrds.setServerAlias(targetServerIP);
	                }
                }
            }
        }		
    }
    
    /**
     * Returns true at once when the primary does not restrict target IPs. Otherwise the target
     * server is resolved from the loaded name and IP, not from the edited strIP, and the address
     * is checked against the target's network interfaces.
     */
    boolean validateTargetServerIP(String strIP) {
    	GuiSANBridge guisb = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
    	if(guisb.isReplicationTargetServerIPRestricted() == false)
    		return true;
    	
    	if(m_SANBridgeTarget == null) {
			m_SANBridgeTarget = IPStorServerList.getLoggedInServer(m_SANBridgePrimary, m_strTargetServerName, m_strTargetServerIP);			
			if( m_SANBridgeTarget==null) // no logged-in target server found
			{
				JOptionPane.showMessageDialog(this,
											  ReplicationWizardStr.FailToConnectToTargetServerForReplicationOptions_text,
											  ReplicationWizardStr.ReplicationOptionsDialog_title,JOptionPane.ERROR_MESSAGE);
				return false;
			}
    	}
    
    	XNICInfoList targetNICInfoList = WizardUtil.getNICInfoList(m_SANBridgeTarget);
    	// The check always uses the default port, not the port entered in the panel.
    	int ret = SANResourceUtil.validateTargetServerIP(m_SANBridgePrimary, m_SANBridgeTarget, targetNICInfoList, 
    													 strIP, DEFAULT_SERVER_PORT, this);    	   	 	
    	String msg = null;
    	// Return code 1068 shows the not-validated message naming the primary, and 1069 the
    	// name-not-resolved message naming the target; any other nonzero code returns false with
    	// no message here.
    	if(ret == 1068) {
    		msg = Util.formatMessage(ReplicationWizardStr.ServerIPNotValidated_text, 
    				   				m_SANBridgePrimary.getName(),"\t");
    	} else if(ret == 1069) {
    		msg = Util.formatMessage(ReplicationWizardStr.ServerNameNotResolved_text, 
    							    m_SANBridgeTarget.getName(),"\t");
    	}
    	if(msg != null)
    		JOptionPane.showMessageDialog(this, msg, this.getTitle(), JOptionPane.ERROR_MESSAGE);
    
    	return (ret == 0) ? true : false;
    }
    
    /**
     * Both ends must support compression; a missing primary or an unresolved target gives false.
     */
    boolean supportReplicationCompression() {
    	return  ( m_SANBridgePrimary != null &&
    			  m_SANBridgeTarget != null  )  ?
    				( m_SANBridgePrimary.supportReplicationCompression() &&
    				  m_SANBridgeTarget.supportReplicationCompression() ) :
    		   	    false;
    }
    
    boolean supportReplicationTimeout() {
        return m_SANBridgePrimary != null ? m_SANBridgePrimary.supportReplicationTimeout() : false;        
    }
    
    boolean supportPrimaryScripts() {
        return m_SANBridgePrimary != null ? m_SANBridgePrimary.supportReplicationScripts() : false;        
    }
    
    /**
     * Depends on the resolved target, so a cleared target means target scripts are not saved.
     */
    boolean supportTargetScripts() {
        return m_SANBridgeTarget != null ? m_SANBridgeTarget.supportReplicationScripts() : false;        
    }

    /**
     * Only a device opened through the XVirtualDev constructor can have this option; for groups
     * and tapes it is always false.
     */
    boolean isRemoteAutoArchiveOption() { 
    	return ( m_xsg == null && m_primaryVdev != null && 
                 m_primaryVdev.hasRemoteAutoArchiveOption() );
    }
    
	/**
	 * Context help follows the selected tab when that tab supports it; otherwise there is no help
	 * URL.
	 */
	public String contextHelpURL() {
		Component c = replicationOptionsTabbedPane.getSelectedComponent();
		if ( c instanceof SupportContextHelp ) {
			return ((SupportContextHelp)c).contextHelpURL();
		}
		return null;		
	}

	/**
	 * Returns false when the primary has no GUI user object; otherwise the license check with ID
	 * 28 runs with this dialog as its owner.
	 */
	public boolean hasCompressionLicense()
	{
	    GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
	    if ( guisbPrimary == null )
	    {
	        return false;
	    }
	    
	    return guisbPrimary.checkLicense3( 28, true, this, getTitle(), false );	    
	}
	
	/**
	 * Same as the compression check, but for license ID 29.
	 */
	public boolean hasEncryptionLicense()
	{
	    GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
	    if ( guisbPrimary == null )
	    {
	        return false;
	    }
	    
	    return guisbPrimary.checkLicense3( 29, true, this, getTitle(), false );	    
	}

	/**
	 * True only for a dialog built from a BVirtualTape.
	 */
	public boolean is64TapeSupport() {
	  	return FOR64KREPLICATION_m_is64TapeSupport;
	  }
	
	/**
	 * Tape version of initDialog. It loads through FOR64KREPLICATION_getDefaultValues, shows the
	 * policy as an XReplicationPolicy copy of the tape's BReplicationPolicy, hides the policy tab
	 * when tape auto-archive is on, and sends OK to the tape handler.
	 */
	void FOR64KREPLICATION_initDialog() {
        setModal(true);
        setResizable(true);
        this.setTitle(ReplicationWizardStr.ReplicationOptionsDialog_title);        
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.getContentPane().setLayout(new BorderLayout());
        this.setVisible(false);
        
        // included tabbedPane 
        replicationOptionsTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
        this.getContentPane().add("Center", replicationOptionsTabbedPane);
        replicationOptionsTabbedPane.setBounds(PANEL_MARGIN,PANEL_MARGIN,
        		504,340);
        
        panelActions.setLayout(new GridBagLayout());
        panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
        panelActions.setBounds(PANEL_MARGIN,(replicationOptionsTabbedPane.getHeight() + PANEL_MARGIN),
        		DEFAULT_WIDTH - 30,DEFAULT_BTN_PANEL_HEIGHT);
        this.getContentPane().add("South",panelActions);
        
        // add ok btn
        btnOk.setBorder(bevelBorderRaised);
        btnOk.setText(CommonStr.btnOk_text);
        btnOk.setMnemonic((int) CommonWizardStr.ReplicationOptionsDialog_Mnemonic_btnOk.charAt(0));
        panelActions.add(btnOk,new GridBagConstraints(0,0,1,1,1.0,0.0,
                                                      GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(10, 0, 10, 0),54,6));
        this.getRootPane().setDefaultButton(btnOk);
        
        // add cancel button
        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setText(CommonStr.btnCancel_text);
        btnCancel.setMnemonic((int) CommonWizardStr.ReplicationOptionsDialog_Mnemonic_btnCancel.charAt(0));
        panelActions.add(btnCancel,new GridBagConstraints(1,0,1,1,0.0,0.0,
                                                          GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(10, 9, 10, 0),44,6));

        // Must run before the panels, for the same reasons as in initDialog.
        FOR64KREPLICATION_getDefaultValues(); 
 
        // operations for GetReplicationServerIPPanel
        m_getReplicationServerIPPanel = new GetReplicationServerIPPanel(m_strTargetServerIP, 
                                                                        m_strTargetServerName, 
                                                                        m_nServerPort, 
                                                                        false,
                                                                        this);
        replicationOptionsTabbedPane.add(ReplicationWizardStr.ServerParameters_tab_text, m_getReplicationServerIPPanel);
        m_getReplicationServerIPPanel.setResourceIcon(Gallery.getImageIcon("tree_server_logged_in.gif"));

        // operations for SetReplicationPolicyPanel
        XReplicationPolicy xrp = new XReplicationPolicy();
        // The panels take an XReplicationPolicy, so the tape's policy fields are copied into a new
        // one; if the tape has no policy, the panels start from an empty policy.
        FOR64KREPLICATION_copyBReplicationPolicyToXReplicationPolicy(FOR64KREPLICATION_m_xrp, xrp);
        // Tape auto-archive plays the role that remote auto-archive plays for devices, so the
        // policy tab is not added.
        if(!FOR64KREPLICATION_isAutoArchiveEnabled()) {
	        m_setReplicationPolicyPanel = new SetReplicationPolicyPanel(xrp, false, this); 
	        replicationOptionsTabbedPane.add(ReplicationWizardStr.ReplicationPolicy_tab_text, m_setReplicationPolicyPanel);        
	        m_setReplicationPolicyPanel.setMaxWatermark(m_maxWatermark);
	        m_setReplicationPolicyPanel.setResourceIcon(FOR64KREPLICATION_getResourceIcon());
	        m_setReplicationPolicyPanel.setResourceTypeSpecificInfo(FOR64KREPLICATION_getResourceType());
        }
        
        if (supportReplicationTimeout()) {      
        	// replication timeout tab page
        	m_setReplicationTimeoutPolicyPanel = new SetReplicationTimeoutPolicyPanel(xrp, false, this);        
        	replicationOptionsTabbedPane.add( ReplicationWizardStr.ReplicationTimeoutPolicy_tab_text, m_setReplicationTimeoutPolicyPanel);        
        	m_setReplicationTimeoutPolicyPanel.setResourceIcon(FOR64KREPLICATION_getResourceIcon());
        }
        
        if (supportReplicationCompression()) {
        	m_dataTransmissionOptionPanel = new DataTransmissionOptionPanel(false, this);
        	replicationOptionsTabbedPane.add(ReplicationWizardStr.DataTransmissionOption_tab_text, m_dataTransmissionOptionPanel);
	        m_dataTransmissionOptionPanel.setResourceIcon(FOR64KREPLICATION_getResourceIcon());
	        m_dataTransmissionOptionPanel.setCompression( xrp.getCompression());
	        m_dataTransmissionOptionPanel.setEncryption( xrp.getEncryption());
        }   

        // add the listener
        OptWindow aOptWindow = new OptWindow();
        this.addWindowListener(aOptWindow);
        // Cancel and window close are shared with the device path; only OK takes the tape route.
        FOR64KREPLICATION_OptAction lOptAction = new FOR64KREPLICATION_OptAction();
        this.btnCancel.addActionListener(lOptAction);
        this.btnOk.addActionListener(lOptAction);
        
        pack();
        setSize(getWidth(), DEFAULT_HEIGHT);       
        
        Global.lastOperation = Global.OP_CANCELED;
    }

    /**
     * Loads the target name, alias and policy from the tape's remote data set, using the tape's
     * maximum capacity in MB as the watermark limit, then resolves the target server and replica
     * tape. No port or scripts are loaded for tapes.
     */
    public void FOR64KREPLICATION_getDefaultValues() {       
    	if(FOR64KREPLICATION_m_primaryVdev != null) {
    		FOR64KREPLICATION_m_xrds = FOR64KREPLICATION_m_primaryVdev.getRemoteDataSet();
    		if(FOR64KREPLICATION_m_xrds != null) {
    			m_strTargetServerName = FOR64KREPLICATION_m_xrds.getServerName();
    			m_strTargetServerIP = FOR64KREPLICATION_m_xrds.getServerAlias();
    			FOR64KREPLICATION_m_xrp = FOR64KREPLICATION_m_xrds.getReplicationPolicy();
    		}
    		m_maxWatermark = (int)FOR64KREPLICATION_m_primaryVdev.getMaxTapeCapacityMB();
    	}
    	
    	if( FOR64KREPLICATION_m_xrp != null ) {
    		if( FOR64KREPLICATION_m_xrp.getWatermark() > m_maxWatermark )
    			FOR64KREPLICATION_m_xrp.setWatermark( m_maxWatermark );
    	}
    	
    	
		// Same target lookup as getDefaultValues: a local target reuses the primary, otherwise a
		// logged-in server is required and the method returns early when none is found.
		if(m_SANBridgeTarget == null) {
			if(isLocalServer()) {
				m_SANBridgeTarget = m_SANBridgePrimary;
			}else {
				m_SANBridgeTarget = IPStorServerList.getLoggedInServer(
						m_SANBridgePrimary, m_strTargetServerName,m_strTargetServerIP);
			}
			// no logged-in target server found
			if (m_SANBridgeTarget == null)
			{
			    return;
			}    	
		}
    	if( FOR64KREPLICATION_m_primaryVdev != null && FOR64KREPLICATION_m_xrds != null ){    	    
    		// The replica tape is fetched through the target's GUI object by the data set's device
    		// ID; if that object is missing, the replica stays null and the target is cleared
    		// below.
    		GuiSANBridge guisb_target = (GuiSANBridge)m_SANBridgeTarget.getUserObject();  
    		if(guisb_target != null){
    			FOR64KREPLICATION_m_replicaVdev = BVTapeUtil.getSingleBVirtualTapeByID(
    					guisb_target, FOR64KREPLICATION_m_xrds.getVirtualDeviceID());
    		}
    	    if ( FOR64KREPLICATION_m_replicaVdev != null && FOR64KREPLICATION_m_replicaVdev.getRemoteAccessedDisk() != null ) {
    	    	FOR64KREPLICATION_m_xrad = FOR64KREPLICATION_m_replicaVdev.getRemoteAccessedDisk();
    	    }
    	    else {
    	        m_SANBridgeTarget = null;
    	    }
    	}
    	else 
    	    m_SANBridgeTarget = null;
	}

	/**
	 * Copies eleven policy fields from src to dest; does nothing when either is null.
	 */
	public void FOR64KREPLICATION_copyBReplicationPolicy(BReplicationPolicy src, BReplicationPolicy dest) {
   	 if( src != null && dest != null ) {
   	        dest.setWatermark( src.getWatermark() );
   	        dest.setWatermarkRetry(src.getWatermarkRetry() );
   	        dest.setSuspended( src.getSuspended() );
   	        dest.setCompression( src.getCompression() );
   	        dest.setTimeOfDay(src.getTimeOfDay());
   	        dest.setInterval( src.getInterval()  );
   	        dest.setUnit( src.getUnit() );
   	        dest.setEncryption( src.getEncryption() );
   	        dest.setTimeout( src.getTimeout() );
   	        dest.setRetryInterval( src.getRetryInterval() );
   	        dest.setRetryCount( src.getRetryCount() );
   	    }		 
   }

  	/**
  	 * Same eleven-field copy, but into the XReplicationPolicy type the panels use.
  	 */
  	public void FOR64KREPLICATION_copyBReplicationPolicyToXReplicationPolicy(BReplicationPolicy src, XReplicationPolicy dest) {
  	 if( src != null && dest != null ) {
  	        dest.setWatermark( src.getWatermark() );
  	        dest.setWatermarkRetry(src.getWatermarkRetry() );
  	        dest.setSuspended( src.getSuspended() );
  	        dest.setCompression( src.getCompression() );
  	        dest.setTimeOfDay(src.getTimeOfDay());
  	        dest.setInterval( src.getInterval()  );
  	        dest.setUnit( src.getUnit() );
  	        dest.setEncryption( src.getEncryption() );
  	        dest.setTimeout( src.getTimeout() );
  	        dest.setRetryInterval( src.getRetryInterval() );
  	        dest.setRetryCount( src.getRetryCount() );
  	    }		 
  }

	/**
	 * False when there is no tape or no tape properties, so the policy tab is shown in those
	 * cases.
	 */
	boolean FOR64KREPLICATION_isAutoArchiveEnabled() { 
    	return ( FOR64KREPLICATION_m_primaryVdev != null && FOR64KREPLICATION_m_primaryVdev.getTapeProperties() != null &&
                 FOR64KREPLICATION_m_primaryVdev.getTapeProperties().isAutoArchiveEnabled());
    }

	/**
	 * The flag is set only by the tape constructor, so on the tape path this returns 24.
	 */
	int FOR64KREPLICATION_getResourceType() {
    	if(is64TapeSupport()){
    		return 24;
    	}else{
    		return 1;
    	}
    }

    ImageIcon FOR64KREPLICATION_getResourceIcon() {
    	if(is64TapeSupport()){
    		return SANResourceUtil.getResourceIcon(24);
    	}else
    		return null;
    }
    /**
     * Same routing as OptAction, except OK goes to the tape handler.
     */
    class FOR64KREPLICATION_OptAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == ReplicationOptionsDialog.this.btnCancel)
                btnCancel_actionPerformed(event);
            else if (object == ReplicationOptionsDialog.this.btnOk)
                FOR64KREPLICATION_btnOk_actionPerformed(event);
        }
    }
    /**
     * Unlike the device handler, it does not check whether the configuration changed before
     * validating and saving.
     */
    void FOR64KREPLICATION_btnOk_actionPerformed(ActionEvent event) {
        
        if (m_getReplicationServerIPPanel.goNext() == null)
            return;

        if (m_setReplicationPolicyPanel != null && m_setReplicationPolicyPanel.goNext() == null)
            return;
        
        if (m_setReplicationTimeoutPolicyPanel != null && m_setReplicationTimeoutPolicyPanel.goNext() == null)
            return;

        if (m_dataTransmissionOptionPanel != null && m_dataTransmissionOptionPanel.goNext() == null)
            return;
        
        if(isLocalServer() == false) {
        	// With no remote data set the current address is empty, so any entered address counts
        	// as changed and is validated.
        	String currentTargetServerIP = (FOR64KREPLICATION_m_xrds != null) ? FOR64KREPLICATION_m_xrds.getServerAlias() : "";
        	if(!currentTargetServerIP.equals(m_getReplicationServerIPPanel.getTargetServerIP()))
        	if(!validateTargetServerIP(m_getReplicationServerIPPanel.getTargetServerIP()))
        		return;
        	
        	m_strTargetServerIP = m_getReplicationServerIPPanel.getTargetServerIP();               
        	// Tapes always use the default port, whatever the panel shows.
        	m_nServerPort = DEFAULT_SERVER_PORT;          
        }
        
        // Null checks on each panel match the conditions under which the tape init added it.
        if (m_setReplicationPolicyPanel != null && FOR64KREPLICATION_m_xrp != null ) {
        			FOR64KREPLICATION_m_xrp.setWatermark(m_setReplicationPolicyPanel.getWatermark());
        			FOR64KREPLICATION_m_xrp.setTimeOfDay(m_setReplicationPolicyPanel.getTimeOfDay()); 
        			FOR64KREPLICATION_m_xrp.setUnit(m_setReplicationPolicyPanel.getTimeUnit());            
        			FOR64KREPLICATION_m_xrp.setInterval(m_setReplicationPolicyPanel.getInterval());         
        			FOR64KREPLICATION_m_xrp.setWatermarkRetry(m_setReplicationPolicyPanel.getRetryDelay());
        }
        
        if (m_setReplicationTimeoutPolicyPanel != null && FOR64KREPLICATION_m_xrp != null) {
            FOR64KREPLICATION_m_xrp.setTimeout(m_setReplicationTimeoutPolicyPanel.getTimeout());
            FOR64KREPLICATION_m_xrp.setRetryInterval(m_setReplicationTimeoutPolicyPanel.getRetryInterval());
            FOR64KREPLICATION_m_xrp.setRetryCount(m_setReplicationTimeoutPolicyPanel.getRetryCount());
        }

        if (m_dataTransmissionOptionPanel != null && FOR64KREPLICATION_m_xrp != null) {
            FOR64KREPLICATION_m_xrp.setCompression( m_dataTransmissionOptionPanel.getCompression());
            FOR64KREPLICATION_m_xrp.setEncryption( m_dataTransmissionOptionPanel.getEncryption());
        }
        
        // Result and close follow the device path: succeeded only when the tape save returns true.
        Global.lastOperation = FOR64KREPLICATION_saveServerOptions() ? Global.OP_SUCCEEDED : Global.OP_CANCELED; 
        endDialog();
    }
    
    /**
     * Puts the edited policy and target alias into the tape's remote data set, converts it into an
     * RRemoteDataSet, and sends one RPC keyed by the tape's VID. No transaction is opened here; a
     * missing policy or data set returns false.
     */
    private boolean FOR64KREPLICATION_saveServerOptions(){
    	if (FOR64KREPLICATION_m_xrp == null){
		    return false;
		}
        if (FOR64KREPLICATION_m_xrds != null){
            FOR64KREPLICATION_m_xrds.setServerAlias( m_strTargetServerIP );
            // Attaches the edited policy object to the data set before conversion, so the RPC
            // carries the new values.
            FOR64KREPLICATION_m_xrds.setReplicationPolicy(FOR64KREPLICATION_m_xrp); 
           
            GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
          	int id = 0;
            id = FOR64KREPLICATION_m_primaryVdev.getVID();

          	RRemoteDataSet rrds = new RRemoteDataSet();	
	      	// The RPC takes the RRemoteDataSet form, so the edited data set is converted into a
	      	// new instance here.
	      	GuiUtil.FOR64KREPLICATION_convertBRemoteDatasetToRRemoteDataSet( FOR64KREPLICATION_m_xrds, rrds );
	      	
          	int ret = RPC.call.FOR64KREPLICATION_updateReplicationPolicy(guisbPrimary, rrds, id,
					                                               CommonWizardStr.ReplicationOptionsDialog_title); 
           
          	// Any other nonzero code is appended to the generic failure text, so the user sees the
          	// raw return value.
          	if(ret != 0){
          		// -2: the transaction could not be started
          		if(-2 == ret)
                  	JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                				XmlNodeStr.BeginTransactionFailed_text, CommonWizardStr.ReplicationOptionsDialog_title, JOptionPane.ERROR_MESSAGE);
              	else
              		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
              				ReplicationWizardStr.guibvtape_replication_setPolicy_failed + ret, CommonWizardStr.ReplicationOptionsDialog_title, JOptionPane.ERROR_MESSAGE);
          	}
          	return ret == 0;
        } else {
            return false;
        }
    }
}
