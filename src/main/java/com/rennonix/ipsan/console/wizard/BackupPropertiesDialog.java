/*
 * Edits the backup policy of one virtual device or of one snapshot group, and for a device also
 * its raw device name, in a modal tabbed dialog. Construction first loads the stored policy into
 * the dialog's fields through getDefaultValues, then builds the tab panels from those fields.
 * show() opens the dialog only when the target, its policy and its prerequisites exist. On OK the
 * values are read back from the panels and the raw name is checked. After the user confirms a
 * summary, saveBackupProperties writes the policy inside a SAN bridge transaction and pushes it
 * with an updateBackupPolicy RPC, recording the outcome in Global.lastOperation.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.backup.GetRawDeviceNamePanel;
import com.rennonix.ipsan.console.wizard.backup.SetBackupPolicyPanel;
import com.rennonix.ipsan.console.wizard.backup.SetPolicyContPanel;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.BackupStr;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XBackupPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class BackupPropertiesDialog extends JDialog
{
	public final static int DEFAULT_WIDTH = 600;
	public final static int DEFAULT_HEIGHT = 430;
	final static int DEFAULT_BTN_PANEL_HEIGHT = 50;
	final static int PANEL_MARGIN = 10;
	final static int TEXTFIELD_WIDTH = 50;
	final static int NUMERICFIELD_WIDTH = 20;
	final static int DEFAULT_HEADING_HEIGHT = 58;
	final static int DEFAULT_TAB_PANEL_WIDTH = 580;
	final static int DEFAULT_TAB_PANEL_HEIGHT = 272;
	
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);	

	ActionHeaderPanel panelHeading = null;
	JTabbedPane BackupPropertiesTabbedPane = new JTabbedPane();	
	JPanel         panelActions = new JPanel();
	JButton  	   btnOk    = new JButton();
    JButton  	   btnCancel = new JButton();

    SetBackupPolicyPanel m_setBackupPolicyPanel = null;
    SetPolicyContPanel m_setPolicyContPanel = null;
    GetRawDeviceNamePanel m_getRawDeviceNamePanel = null;
    
	private Frame   m_parentFrame = null;
	
	XSANBridge m_SANBridge = null;
	XVirtualDev m_primaryVdev = null;

	int 		m_inactivityTimeout = 0;
	int			m_closeSnapshotAfter = 0;
	int  		m_duration = 0;    			//hours or minutes; 0 is disable;
	/**
	 * Duration unit: 1 is shown as hours and any other value as minutes in the confirmation
	 * summary.
	 */
	int 		m_unit = 1;    	 
	boolean 	m_windowEnable = false;
	/**
	 * Start and end are kept equal ("00:00") when the backup window is off, because
	 * getDefaultValues treats equal times as a disabled window.
	 */
	String      m_windowStart = "00:00";
	String      m_windowEnd = "00:00";	
	/**
	 * Snapshot action code: 0 uses an existing snapshot and 1 creates one; no other value has a
	 * label in toSnapshotActionString.
	 */
	int 		m_snapshotAction = 1;
	String		m_strRawDeviceName = "";
    Font m_font = ConsoleFontTable.Dialog_Plain_12;
    Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
    Color m_textColor = ConsoleFontTable.getFontColor();
    
    XVirtualDev m_xvdSource = null;
    /**
     * Private group of a QFS drive. When set, saving copies the policy to this group and to every
     * QFS drive, and the RPC targets this group instead of the device.
     */
    XSnapshotGroup m_xsgPrivate = null;
    XSnapshotGroup m_xsg = null;
    XBackupPolicy m_xbp = null;
    
    /**
     * When true, the two policy tabs are not built and OK skips reading them, so the policy values
     * loaded at construction are written back unchanged along with the raw device name.
     */
    boolean   m_onlyRawDevice = false;
    
    /**
     * Device constructor: inGroup selects raw-name-only editing, and only a QFS drive gets a
     * private group. initDialog must run last because it reads m_xvdSource and m_SANBridge.
     */
    public BackupPropertiesDialog(Frame parentFrame, XVirtualDev xvdSource, boolean inGroup )
    {
    	super( parentFrame );
    	m_parentFrame = parentFrame;
    	m_onlyRawDevice = inGroup;
    	m_xvdSource = xvdSource;
    	if( m_xvdSource.isQFSDrive() ) {
    		m_xsgPrivate = m_xvdSource.getPrivateGroup();
    	}
    	m_SANBridge = m_xvdSource.getSANBridge();
    	initDialog();
    }
    
    /**
     * Group constructor: m_xvdSource stays null, so no raw device tab is built and the heading
     * shows the group name.
     */
    public BackupPropertiesDialog(Frame parentFrame, XSnapshotGroup xsg )
	{
    	super( parentFrame );
    	m_parentFrame = parentFrame;
    	m_xsg = xsg;
    	m_SANBridge = m_xsg.getSANBridge();    	    	
    	initDialog();
	}
    
    /**
     * getDefaultValues must run before the panels are constructed, since they are seeded from the
     * fields it fills and m_xbp decides whether show() opens at all.
     */
    void initDialog()
    {		
		getDefaultValues();
		// General setup
		setModal( true );
		setResizable( true );
		setTitle( BackupStr.BackupPropertiesDialog_title );
		// The window close box does nothing by itself; closing is routed through OptWindow to
		// exitDialog, which disposes without saving.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout( new BorderLayout() );				
		
		setVisible( false );	
		
		panelHeading = new ActionHeaderPanel("", "", "",  new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT), null );
		
		getContentPane().add("North", panelHeading );
		
		//Heading		
		panelHeading.setHeading( getHeading() );	
		panelHeading.setSubHeading( getSubHeading() );			
		
		// Create tabbed display	
		BackupPropertiesTabbedPane.setBorder(new javax.swing.border.EmptyBorder(new Insets(4, 4, 4, 4)));							
		getContentPane().add("Center", BackupPropertiesTabbedPane );
		

		// buttons
		panelActions.setLayout( new GridBagLayout() );
		panelActions.setBorder(new javax.swing.border.EmptyBorder(new Insets(1, 4, 1, 4)));
		panelActions.setBounds(PANEL_MARGIN, BackupPropertiesTabbedPane.getHeight() + PANEL_MARGIN,
				DEFAULT_TAB_PANEL_WIDTH-PANEL_MARGIN, DEFAULT_BTN_PANEL_HEIGHT);		
		getContentPane().add("South", panelActions );
		
		btnOk.setBorder( bevelBorderRaised );
		btnOk.setText( CommonStr.btnOk_text );
		btnOk.setMnemonic( (int) CommonWizardStr.BackupPropertiesDialog_Mnemonic_btnOk.charAt(0) );
		panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 54, 6));
		getRootPane().setDefaultButton( btnOk );
		
		btnCancel.setBorder( bevelBorderRaised );
		btnCancel.setText( CommonStr.btnCancel_text );
		btnCancel.setMnemonic( (int) CommonWizardStr.BackupPropertiesDialog_Mnemonic_btnCancel.charAt(0) );
		panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 44, 6));		
		
		// Set Backup Policy tab panel
		if( !m_onlyRawDevice ) { 
			m_setBackupPolicyPanel = new SetBackupPolicyPanel( m_windowEnable, 
				m_windowStart, m_windowEnd, m_snapshotAction, false, this );
			m_setPolicyContPanel = new SetPolicyContPanel( m_inactivityTimeout, 
				m_closeSnapshotAfter, m_duration, m_unit, false, this);	
			BackupPropertiesTabbedPane.add( BackupStr.BackupPolicy_tab1_text,  m_setBackupPolicyPanel);
			BackupPropertiesTabbedPane.add( BackupStr.BackupPolicy_tab2_text,  m_setPolicyContPanel);
		}
		// The raw device name tab exists only for a single device, which matches the m_xvdSource
		// check in the OK handler that reads it.
		if( m_xvdSource != null ) {
			m_getRawDeviceNamePanel = new GetRawDeviceNamePanel( m_strRawDeviceName, false, this );	
			BackupPropertiesTabbedPane.add( BackupStr.RawDeviceName_tab_text,  m_getRawDeviceNamePanel);
		}		
		
		pack();		
		OptWindow aOptWindow = new OptWindow();
		addWindowListener(aOptWindow);
		
		OptAction lOptAction = new OptAction();
		btnCancel.addActionListener(lOptAction);
		btnOk.addActionListener(lOptAction);
		
		// Starts as canceled so that closing or cancelling leaves that status; only a completed
		// save attempt replaces it with succeeded or failed.
		Global.lastOperation = Global.OP_CANCELED;;
    }
    
    /**
     * Returns without showing anything when there is no target, no policy (a device whose
     * getBackupPolicy gave null), or a QFS drive without a private group. For a device it shows a
     * message instead when no snapshot resource exists or backup is not enabled.
     */
    public void show()
    {
    	if( m_xvdSource == null && m_xsg == null ) return;
    	if( m_xbp == null ) return;
    	if( m_xvdSource != null && m_xvdSource.isQFSDrive() && m_xsgPrivate == null  ) return; 
	
		if( m_xvdSource != null ) {
			if( m_xvdSource.getSnapshotResource() == null ) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					Util.formatMessage(BackupStr.SnapshotResourceNotCreated_text, 
						XmlUtil.getResourceTypeStr(m_xvdSource.getType())+"\t"+m_xvdSource.getName(), "\t"), 
					BackupStr.BackupPropertiesDialog_title, JOptionPane.OK_OPTION);
				return;
			}	
			if( !m_xvdSource.getBackupEnabled() ) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					BackupStr.BackupNotEnabled_text, 
					BackupStr.BackupPropertiesDialog_title, JOptionPane.OK_OPTION);
				return;
			}				
		}
    	Util.centerWindow( m_parentFrame, this );    		
		super.show(); 				
    }
    

	class OptWindow
			extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == BackupPropertiesDialog.this)
				BackupPropertiesDialog_windowClosing(event);
		}
	}
			
	/**
	 * Closing the window behaves like Cancel; any exception during disposal is dropped.
	 */
	void BackupPropertiesDialog_windowClosing(WindowEvent event)
	{
		try
		{
			exitDialog();
		}
		catch (Exception localException)
		{
		}
	}
	
	class OptAction
			implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == btnCancel)
				btnCancel_actionPerformed(event);			
			else if (object == btnOk)
				btnOk_actionPerformed(event);			
		}
	}
	
	
	void btnCancel_actionPerformed(ActionEvent event)
	{
		exitDialog();
	}
	
	/**
	 * Runs the OK handler as if the button were clicked, but only while OK is enabled.
	 */
	public void activateOK()
	{
		if( btnOk.isEnabled() ) {
			btnOk.requestFocus();
			btnOk_actionPerformed(new ActionEvent(this, 0, ""));	
		}
	}
	
	/**
	 * When the SAN bridge reports the configuration changed since the dialog opened, the dialog
	 * closes without saving. A null from a panel's goNext stops here and keeps the dialog open so
	 * the user can correct the input.
	 */
	void btnOk_actionPerformed(ActionEvent event)
	{	
		GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
        if (guisb.isConfigChanged(this))
        {
        	exitDialog();
            return;
        }
		// Collect the user input from the tab panels.
        if( !m_onlyRawDevice ) {
		if( m_setBackupPolicyPanel.goNext() == null ) {
			return;
		}
		
		if( m_setPolicyContPanel.goNext() == null ){
			return;
		}		
		
		m_inactivityTimeout = m_setPolicyContPanel.getInactivityTimeout();
		m_closeSnapshotAfter = m_setPolicyContPanel.getCloseSnapshotAfter();
		m_duration = m_setPolicyContPanel.getDuration();
		m_unit = m_setPolicyContPanel.getUnit();
		
		m_snapshotAction = m_setBackupPolicyPanel.getSnapshotAction();	
		m_windowEnable = m_setBackupPolicyPanel.getWindowEnable();
        
        // With the window disabled both times are reset to "00:00", so the saved start equals the
        // end and reloads as disabled.
        if( m_windowEnable ) {
        	m_windowStart = m_setBackupPolicyPanel.getWindowStart();
        	m_windowEnd = m_setBackupPolicyPanel.getWindowEnd();
        }        	
        else {
        	m_windowStart = "00:00";
        	m_windowEnd = "00:00";
        }   
        }
        
        // A device needs a non-empty raw name that no other device uses; either failure shows a
        // message and leaves the dialog open.
        if( m_xvdSource != null ) {
        	m_strRawDeviceName = m_getRawDeviceNamePanel.getRawDeviceName();
	        if( m_strRawDeviceName.length() <= 0 ) {
	        	JOptionPane.showMessageDialog(this,
	        		BackupStr.EmptyRawDeviceName_text,
	        		BackupStr.EnableBackupWizard_title, JOptionPane.OK_OPTION);
	        	m_strRawDeviceName = null;
	        	return;
	        }
	        if( isDuplicateRawDeviceName( m_strRawDeviceName ) ) {
	        	JOptionPane.showMessageDialog(this,
	        		BackupStr.RawDeviceNameExist_text,	        		
	        		BackupStr.EnableBackupWizard_title, JOptionPane.OK_OPTION);
	        	m_strRawDeviceName = null;
	        	return;
	        }
        }
        
        // The dialog closes after the save attempt whatever it returns, including when the user
        // declines the confirmation.
        saveBackupProperties();
		endDialog();
	}
	
	void exitDialog()
	{
		try
		{
			endDialog();
		}
		catch (Exception localException)
		{
		}
	}

	void endDialog()
	{
		setVisible(false);
		dispose();	
	}
	
	// Set report title and sub title
	String getHeading()
	{
		if( m_xsg != null ) {			
			return Util.formatMessage(SnapshotGroupStr.lblGroupInfo_text, 
				m_xsg.getName(), "\t");
		}
		else {			
			return Util.formatMessage(BackupStr.ResourceInfo_text, 
				XmlUtil.getResourceTypeEx(m_xvdSource)+"\t"+m_xvdSource.getName(), "\t");
		}
	}
	
	String getSubHeading()
	{
		return " ";
	}

	/**
	 * A group without a policy gets a new XBackupPolicy attached right away, before any
	 * confirmation. A device without one leaves m_xbp null, so show() refuses to open.
	 */
	public void getDefaultValues() {
		
		if( m_xsg != null ) {
			m_xbp = m_xsg.getBackupPolicy();
			if( m_xbp == null ) {
				m_xbp = new XBackupPolicy();
				m_xsg.setBackupPolicy( m_xbp );				
			}		
		}
		else if( m_xvdSource != null ) {
			m_xbp = m_xvdSource.getBackupPolicy();	
			m_strRawDeviceName = m_xvdSource.getRawDevice();
		}
		if( m_xbp != null ) {
			m_inactivityTimeout = m_xbp.getInactivityTimeout();
			m_closeSnapshotAfter = m_xbp.getCloseSnapshotAfter(); 
			m_snapshotAction = m_xbp.getSnapshotAction();
			m_windowStart = m_xbp.getWindowStart();
			m_windowEnd = m_xbp.getWindowEnd();
			// Example: "22:00" to "06:00" enables the window, while "00:00" to "00:00" reads as
			// disabled.
			if( m_windowStart.equals(m_windowEnd) ) {
				m_windowEnable = false;	
			}
			else {
				m_windowEnable = true;
			}
			m_duration = m_xbp.getDuration();
			m_unit = m_xbp.getDurationUnit();
		}
		
	}
	/**
	 * Returns true only when the user confirms, the transaction starts and the RPC returns 0.
	 * Field values reach the policy objects only after confirmation and a started transaction.
	 */
	private boolean saveBackupProperties() {
		
		GuiSANBridge guisb = (GuiSANBridge) m_SANBridge.getUserObject();		
		// OK button, CANCEL button
	    Object[] options = { CommonStr.btnOk_text, CommonStr.btnCancel_text };	    	
	    int rtn = JOptionPane.showOptionDialog(Global.findTopMostActiveWindow(), 
	    		getBackupConfigInfo(), BackupStr.BackupPropertiesDialog_title,
		        JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
		        null, options, options[0]);
		
	    // With DEFAULT_OPTION and custom options, showOptionDialog returns the clicked index. OK
	    // is index 0, the same value as YES_OPTION, so Cancel (1) or closing the box (-1) aborts.
	    if (rtn != JOptionPane.YES_OPTION) {
	      return false;
	    }
	    
		int ret = guisb
				.beginTransaction(0, true, this,
						BackupStr.BackupPropertiesDialog_title);
		// A nonzero result from beginTransaction aborts before any policy is changed, and
		// Global.lastOperation keeps its earlier value.
		if (ret != 0) {
			return false;
		}
			
		if( m_xbp != null ) {
			m_xbp.setInactivityTimeout( m_inactivityTimeout );
			m_xbp.setCloseSnapshotAfter( m_closeSnapshotAfter );
			m_xbp.setDuration( m_duration );
			m_xbp.setDurationUnit( m_unit );
			m_xbp.setSnapshotAction( m_snapshotAction );	
			m_xbp.setWindowStart( m_windowStart );
			m_xbp.setWindowEnd( m_windowEnd );	
			
			// A group's policy is copied onto the policy of each member device, looked up by
			// member ID on the SAN bridge.
			if( m_xsg != null ) {
				Enumeration enumSSM = m_xsg.enumSnapshotGroupMembers();
				if( enumSSM != null ) {
			    	while( enumSSM.hasMoreElements() ) {
			    		XSnapshotGroupMember xsgm = (XSnapshotGroupMember) enumSSM.nextElement();
			    		XVirtualDev xvd = m_SANBridge.getVirtualDev( xsgm.getID() );
			    		XmlUtil.copyBackupPolicy(m_xbp, xvd.getBackupPolicy());
			    	}
				}
			}
			else if( m_xvdSource != null ) {
				m_xvdSource.setRawDevice( m_strRawDeviceName );				
			}						
		}	
		// For a QFS drive the policy also goes to its private group and to all drives from
		// findQFSDrives, and the RPC updates the group with bGroup 1.
		if( m_xsgPrivate != null ) {
			XmlUtil.copyBackupPolicy(m_xbp, m_xsgPrivate.getBackupPolicy());
			Vector drList = m_xvdSource.findQFSDrives();
			for( int i=0; i< drList.size(); i++ ) {
				XVirtualDev xvdDrive = (XVirtualDev) drList.elementAt(i);
				XmlUtil.copyBackupPolicy(m_xbp, xvdDrive.getBackupPolicy());				
			}
			
			ret = RPC.call.updateBackupPolicy(guisb,
					/* bGroup */ 1, m_xsgPrivate.getID(),
					BackupStr.BackupPropertiesDialog_title);
		}
		else {
			// For a group the call is (1, group ID); for a plain device it is (0, device ID).
			int isGroup = m_xsg!=null?1:0;
			int id = m_xsg!=null?m_xsg.getID():m_xvdSource.getID();
			ret = RPC.call.updateBackupPolicy(guisb,
				/* bGroup */ isGroup, id,
					BackupStr.BackupPropertiesDialog_title);
		}

		// Once the transaction has begun it is always ended, whether the RPC succeeded or not.
		guisb.endTransaction();		
		if (ret != 0) {		
			// ErrorMessageDialog reports the nonzero RPC code to the user.
			Global.lastOperation = Global.OP_FAILED;;
			new ErrorMessageDialog(Global.findTopMostActiveWindow(),
				BackupStr.BackupPropertiesDialog_title, ret);
			return false;
		}
		else {			
			Global.lastOperation = Global.OP_SUCCEEDED;;
		}

		return true;
	}
	
	/**
	 * Keeping the device's current raw name is not a duplicate; any other name is checked against
	 * all names on the SAN bridge.
	 */
	public boolean isDuplicateRawDeviceName( String strRawDeviceName ) {
		
		if( m_xvdSource != null && m_xvdSource.getRawDevice() != null && 
			m_xvdSource.getRawDevice().equals( strRawDeviceName ) ) {
			return false;
		}		
		return m_SANBridge.doesRawDeviceNameExist( strRawDeviceName );
	}
	
	/**
	 * Builds the HTML confirmation text, one "<p>"-separated line per setting. Example: timeout 0
	 * shows Disable_text, and duration 2 with unit 1 shows "2 " plus Hour_text. The raw name line
	 * appears only when the name is non-empty, so group dialogs omit it.
	 */
	protected String getBackupConfigInfo(){
		
		String strInf = "<html>";
		
		if( !m_onlyRawDevice ) {
			strInf += BackupStr.BackupPolicy_text + "<p>";
				
			if( m_inactivityTimeout == 0 ){
				strInf += Util.formatMessage(BackupStr.InactivityTimeout_text
						,BackupStr.Disable_text,"\t") + "<p>";
			}else {
				strInf += Util.formatMessage(BackupStr.InactivityTimeout_text
						,m_inactivityTimeout + " minutes","\t") + "<p>";
			}
				
			strInf += Util.formatMessage(BackupStr.CloseSnapshotAfter_text,
					""+m_closeSnapshotAfter,"\t") + "<p>";
				
			if( m_duration == 0 ){
				strInf += Util.formatMessage(BackupStr.Duration_text, 
						BackupStr.Disable_text,"\t") + "<p>";
			}else{
				String unit; 
				if( m_unit == 1 ){
					unit = CommonStr.Hour_text;
				}else{
					unit = CommonStr.Minute_text;
				}
				strInf += Util.formatMessage(BackupStr.Duration_text,
						m_duration + " " + unit, "\t") + "<p>";
			}
			
			strInf += Util.formatMessage(BackupStr.SnapshotAction_text,
					toSnapshotActionString(m_snapshotAction),"\t") + "<p>";
			
		}
		if( m_strRawDeviceName.length() > 0 ) {
			strInf += Util.formatMessage(BackupStr.RawDeviceName_text,
				m_strRawDeviceName,"\t");
		}
		return strInf;
	}
	
	/**
	 * Any code other than 0 or 1 yields an empty label.
	 */
	String toSnapshotActionString( int action ) {
		if( action == 0 ) return BackupStr.UseExisted_text;
		if( action == 1 ) return BackupStr.Create_text;
		return "";
	}
}
