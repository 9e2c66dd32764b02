/*
 * Shows a modal dialog for editing five Fibre Channel timing settings of a SAN client: heartbeat
 * interval, heartbeat timeout, handshake timeout, SCSI timeout and authentication grace period.
 * The constructor seeds five bounded spinners from its int arguments, and a change listener keeps
 * the heartbeat timeout above the interval. Pressing OK parses the spinner texts back into int
 * fields, which the caller reads through the getters once the modal show() returns. When the
 * client's SAN bridge is missing or has Fibre Channel turned off, the spinners and OK are
 * disabled, so only Cancel or closing the window ends the dialog.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.rpc.SetClientFCAuthModeArgs;
import com.rennonix.ipsan.rpc.SetClientWWPNsArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FCAuthOptionsDialog extends FSJDialog 
{
	static final int DEFAULT_WIDTH  = 540;
	static final int DEFAULT_HEIGHT = 420;
	static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
	static final int PANEL_MARGIN = 10;
	static final int VERTICAL_SPACE = 15;
	static final int TEXTFIELD_WIDTH = 120;
	static final int NUMERICFIELD_WIDTH = 40;
	static final int NUMERICFIELD_HEIGHT = 18;
	static final int ICON_WIDTH = 10;
	static final int ICON_HEIGHT = 10;
	static final int DEFAULT_TAB_PANEL_WIDTH = 520;
	static final int DEFAULT_TAB_PANEL_HEIGHT = 320;
	static final int WWPN_LEN = 8;
	
	
	// Heartbeat
	static final int DEFAULT_HEARTBEAT_TIMEOUT_INC = 1;
	/**
	 * Each MIN/MAX pair becomes the lower and upper bound of its spinner in
	 * createAuthOptionsPanel, and the maximum also sets how many digits the field accepts.
	 */
	static final int MIN_HEARTBEAT_INTERVAL        = 1;
	static final int MAX_HEARTBEAT_INTERVAL        = 99;
	static final int MIN_HEARTBEAT_TIMEOUT         = 5;
	static final int MAX_HEARTBEAT_TIMEOUT         = 200;
	static final int MIN_HANDSHAKE_TIMEOUT		   = 1;
	static final int MAX_HANDSHAKE_TIMEOUT		   = 200;
	static final int MIN_SCSI_TIMEOUT			   = 1;
	static final int MAX_SCSI_TIMEOUT			   = 200;
	static final int MIN_GRACE_PERIOD			   = 0;
	static final int MAX_GRACE_PERIOD			   = 300;
		
	BevelBorder bevelBorderLowered   = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised    = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
    
	JPanel  panelActions = new JPanel();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	
    JPanel  	authOptionsPanel = new JPanel();
    JTextArea 	m_txtAreaFCPadding = null;
    
    JLabel      lblHeartbeatInterval = new JLabel();
    FSJSpinner   numFldHeartbeatInterval = null;
    JLabel		lblSeconds1 = new JLabel();
    
    JLabel      lblHeartbeatTimeout = new JLabel();
    FSJSpinner   numFldHeartbeatTimeout = null;
    JLabel		lblSeconds2 = new JLabel();
    
    JLabel      lblHandshakeTimeout = new JLabel();
    FSJSpinner   numFldHandshakeTimeout = null;
    JLabel		lblSeconds3 = new JLabel();

    JLabel      lblSCSITimeout = new JLabel();
    FSJSpinner   numFldSCSITimeout = null;
    JLabel		lblSeconds4 = new JLabel();
    
    JLabel      lblauthenticationGracePeriod = new JLabel();
    FSJSpinner   numFldAuthenticationGracePeriod = null;
    JLabel		lblSeconds5 = new JLabel();
    
    private Dialog   m_parentDlg = null; 
	GuiSANClient m_guisc         = null;
	XSANClient   m_xsc           = null;
	XSANBridge   m_xsb           = null;
	/**
	 * The client's Fibre Channel properties; the constructor creates and attaches an empty set
	 * when the client has none, so after construction this is never null.
	 */
	XFibreChannelProperties m_xfcp = null;
	Font         m_font          = ConsoleFontTable.Dialog_Plain_12;
	Font		 m_boldfont		 = ConsoleFontTable.Dialog_Bold_12;
	Color        m_textColor     = ConsoleFontTable.getFontColor();
    String       m_strTitle      = XmlNodeStr.AuthOptions_tab_text;
    
    /**
     * These start as the constructor arguments and are overwritten with the spinner values only
     * when OK goes through saveFCAuthOptions; after Cancel or a close they still hold the initial
     * values.
     */
    int m_heartbeatInterval;
    int m_heartbeatTimeout;
    int m_handshakeTimeout;
    int m_scsiTimeout;
    int m_authenticationGracePeriod;

	/**
	 * Seeds all five settings with 0, so each spinner starts with the text "0" whatever its
	 * minimum.
	 */
	public FCAuthOptionsDialog(Dialog parentDlg, 
			GuiSANClient guisc) {
		this(parentDlg, guisc, 0, 0, 0, 0, 0);
	}
	
	public FCAuthOptionsDialog(Dialog parentDlg, GuiSANClient guisc, int heartbeatInterval, int heartbeatTimeout, int handshakeTimeout, int scsiTimeout, int authenticationGracePeriod) 
   	{
		super(parentDlg);
		
	    m_parentDlg = parentDlg; 
		m_guisc         = guisc;
		// The client node must be an XSANClient, or this cast throws ClassCastException; the
		// bridge it reports may be null, which checkServerFCOptions handles.
		m_xsc           = ((XSANClient)m_guisc.getXNode()); 
		m_xsb           = m_xsc.getSANBridge(); 
		m_xfcp = m_xsc.getFibreChannelProperties();
		if (m_xfcp == null)
		{
			m_xfcp = new XFibreChannelProperties();
			m_xsc.setFibreChannelProperties(m_xfcp);
		}
		
		m_heartbeatInterval = heartbeatInterval;
		m_heartbeatTimeout = heartbeatTimeout;
		m_handshakeTimeout = handshakeTimeout;
		m_scsiTimeout = scsiTimeout;
		m_authenticationGracePeriod = authenticationGracePeriod;
		
		this.setModal(true);
	    this.setResizable(true);
      	this.setTitle(m_strTitle+"[ "+((XSANClient)m_guisc.getXNode()).getName() +" ]");
      	// Closing from the title bar is routed through OptWindow, so both Cancel and the window
      	// close end the dialog the same way.
      	this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      
      	this.getContentPane().setLayout(new java.awt.BorderLayout());
      	this.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
      	this.setVisible(false);
     
    	// The panel has to be built before the listeners below are attached and before
    	// checkServerFCOptions runs, because both use the spinner fields, which stay null until
    	// createAuthOptionsPanel creates them.
    	createAuthOptionsPanel();
      	this.getContentPane().add(BorderLayout.CENTER, authOptionsPanel);
      	  
      	// Build buttons
      	panelActions.setLayout(new GridBagLayout());
      	panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
      	this.getContentPane().add(BorderLayout.SOUTH, panelActions);

      	btnOk.setBorder(bevelBorderRaised);
      	btnOk.setText(CommonStr.btnOk_text);
      	btnOk.setMnemonic((int) XmlNodeStr.FCAuthOptionsDialog_Mnemonic_btnOk.charAt(0));
      	panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, 0, 6, 0), 54, 6));
      	// Makes Enter press OK, which also means Enter does nothing once checkServerFCOptions has
      	// disabled OK.
      	this.getRootPane().setDefaultButton(btnOk);

      	btnCancel.setBorder(bevelBorderRaised);
      	btnCancel.setText(CommonStr.btnCancel_text);
      	btnCancel.setMnemonic((int) XmlNodeStr.FCAuthOptionsDialog_Mnemonic_btnCancel.charAt(0));
      	panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, 9, 6, 0), 44, 6));

      	//Adding Listeners
      	OptWindow aOptWindow = new OptWindow();
      	this.addWindowListener(aOptWindow);
       
      	OptAction lOptAction = new OptAction();
      	btnCancel.addActionListener(lOptAction);
      	btnOk.addActionListener(lOptAction);

      	// Only the two heartbeat spinners get the change listener, because only their relation is
      	// enforced; the other three accept any value within their own bounds.
      	FCOptAction fcOptAction = new FCOptAction();
      	numFldHeartbeatInterval.addChangeListener(fcOptAction);
      	numFldHeartbeatTimeout.addChangeListener(fcOptAction);
      	
      	// Runs after every component exists, so it can disable them according to the bridge's
      	// Fibre Channel state.
      	checkServerFCOptions();
      	
    	this.setResizable(true);
		// pack() resizes the window to the preferred size of its contents, replacing the
		// DEFAULT_WIDTH by DEFAULT_HEIGHT size set earlier.
		this.pack();
    }

/* (non-Javadoc)
 * @see java.awt.Dialog#show()
 */
public void show() {
	// Center the window
	Util.centerWindow(m_parentDlg, this);
	// The dialog is modal, so this call blocks until endDialog hides and disposes it; a caller can
	// read the getters right after show() returns.
	super.show();
}

//###################################################################################
//  Window related events
//###################################################################################

	class OptWindow extends WindowAdapter
	{
	    /**
	     * The source check ignores close events from any other window this adapter might be
	     * registered on.
	     */
	    public void windowClosing(WindowEvent event)
	    {
	      Object object = event.getSource();
	      if(object == FCAuthOptionsDialog.this)
	         FCAuthOptionsDialog_windowClosing(event);
	   	}
	}

	/**
	 * Closing the window is treated as Cancel: the spinner values are discarded and any exception
	 * thrown while disposing is swallowed.
	 */
	void FCAuthOptionsDialog_windowClosing(WindowEvent event)
	{		
		try
		{
	  		exitDialog();
		}catch(Exception e){}
	}
   
	class OptAction implements ActionListener
	{
	   public void actionPerformed(ActionEvent event)
	   {
	      Object object = event.getSource();
	      if(object == btnCancel)
	         btnCancel_actionPerformed(event);
	      else if(object == btnOk)
	         btnOk_actionPerformed(event);
	   }
	}

	void btnCancel_actionPerformed(ActionEvent event)
	{
		exitDialog();
	}

	void btnOk_actionPerformed(ActionEvent event)
	{
		// If the current global SAN bridge reports a configuration change for this dialog, the
		// dialog closes without reading the spinners, so the getters keep the constructor values
		// as they would after Cancel.
		if ( (Global.currentGuiSANBridge != null) &&
		  	 (((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(this) ) )
			 {
				exitDialog();
				return;
			 }
		
		if (!validateValues())
			return;
		
		// parseInt runs on the trimmed spinner text, so an empty or non-numeric field throws
		// NumberFormatException out of this handler and the dialog stays open.
		saveFCAuthOptions();
		
		// Reached only after the values are stored in the fields, so the caller sees the edited
		// values once show() returns.
		endDialog();
	}
	
	/**
	 * Wraps endDialog so that a failure while hiding or disposing never propagates out of the
	 * Cancel or close paths.
	 */
	void exitDialog()
	{
		try
		{
			endDialog();
		}catch(Exception e){}
	}

	void endDialog()
	{		
		this.setVisible(false);
	  	this.dispose();
	}
   
	/**
	 * Builds a three-column grid with one row per setting: a bold label in column 0, a spinner in
	 * column 1 that stretches horizontally, and a "seconds" label in column 2; the filler row at
	 * the end takes up spare height.
	 */
	void createAuthOptionsPanel()
	{
		authOptionsPanel.setLayout(new GridBagLayout());
	    authOptionsPanel.setBorder(etchedBorderLowered);
		
	    int row=0;
	    
	    lblHeartbeatInterval.setText(XmlNodeStr.lblHeartbeatInterval_text);
	    lblHeartbeatInterval.setFont(m_boldfont);
	    authOptionsPanel.add(lblHeartbeatInterval, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
    	          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 0, 0), 0, 0));
	    
	    numFldHeartbeatInterval = createFSJSpinner(String.valueOf(m_heartbeatInterval), MIN_HEARTBEAT_INTERVAL, MAX_HEARTBEAT_INTERVAL);
    	authOptionsPanel.add(numFldHeartbeatInterval, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0 
    			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 4, 0, 0), 0, 0));
    	
    	lblSeconds1.setText(CommonStr.seconds_text);
    	// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the label ends its row; the
    	// post-increment moves the next setting to the following row, leaving row at 5 after the
    	// fifth setting.
    	authOptionsPanel.add(lblSeconds1, new GridBagConstraints(2, row++, 0, 1, 1.0, 0.0
	    	          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 2, 0, 0), 0, 0));
    	
    	lblHeartbeatTimeout.setText(XmlNodeStr.lblHeartbeatTimeout_text);
    	lblHeartbeatTimeout.setFont(m_boldfont);
    	authOptionsPanel.add(lblHeartbeatTimeout, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
  	          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 20, 0, 0), 0, 0));
    	
    	numFldHeartbeatTimeout = createFSJSpinner(String.valueOf(m_heartbeatTimeout), MIN_HEARTBEAT_TIMEOUT, MAX_HEARTBEAT_TIMEOUT);
    	authOptionsPanel.add(numFldHeartbeatTimeout, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0 
      			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 4, 0, 0), 0, 0));
    	
    	lblSeconds2.setText(CommonStr.seconds_text);
    	authOptionsPanel.add(lblSeconds2, new GridBagConstraints(2, row++, 0, 1, 1.0, 0.0
  	          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 2, 0, 20), 0, 0));
    	
    	lblHandshakeTimeout.setText(XmlNodeStr.lblHandshakeTimeout_text);
    	lblHandshakeTimeout.setFont(m_boldfont);
    	authOptionsPanel.add(lblHandshakeTimeout, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
    	          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 20, 0, 0), 0, 0));
    	
    	numFldHandshakeTimeout = createFSJSpinner(String.valueOf(m_handshakeTimeout), MIN_HANDSHAKE_TIMEOUT, MAX_HANDSHAKE_TIMEOUT);
    	authOptionsPanel.add(numFldHandshakeTimeout, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0 
	      			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 4, 0, 0), 0, 0));
    	
    	lblSeconds3.setText(CommonStr.seconds_text);
    	authOptionsPanel.add(lblSeconds3, new GridBagConstraints(2, row++, 0, 1, 1.0, 0.0
  	          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 2, 0, 0), 0, 0));
    	
    	lblSCSITimeout.setText(XmlNodeStr.lblSCSITimeout_text);
    	lblSCSITimeout.setFont(m_boldfont);
    	authOptionsPanel.add(lblSCSITimeout, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
    	          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 20, 0, 0), 0, 0));
    	
    	numFldSCSITimeout = createFSJSpinner(String.valueOf(m_scsiTimeout), MIN_SCSI_TIMEOUT, MAX_SCSI_TIMEOUT);
    	authOptionsPanel.add(numFldSCSITimeout, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0 
    			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 4, 0, 0), 0, 0));
    	
    	lblSeconds4.setText(CommonStr.seconds_text);
    	authOptionsPanel.add(lblSeconds4, new GridBagConstraints(2, row++, 0, 1, 1.0, 0.0
  	          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 2, 0, 20), 0, 0));
    	
    	lblauthenticationGracePeriod.setText(XmlNodeStr.lblauthenticationGracePeriod_text);
    	lblauthenticationGracePeriod.setFont(m_boldfont);
    	authOptionsPanel.add(lblauthenticationGracePeriod, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
    	          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 20, 0, 0), 0, 0));
    	
    	numFldAuthenticationGracePeriod = createFSJSpinner(String.valueOf(m_authenticationGracePeriod), MIN_GRACE_PERIOD, MAX_GRACE_PERIOD);
    	authOptionsPanel.add(numFldAuthenticationGracePeriod, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0 
    			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 4, 0, 0), 0, 0));
    	
    	lblSeconds5.setText(CommonStr.seconds_text);
    	authOptionsPanel.add(lblSeconds5, new GridBagConstraints(2, row++, 0, 1, 1.0, 0.0
  	          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 2, 0, 20), 0, 0));
    	
    	// The filler sits at row 5, spans all three columns, and its weighty of 1.0 takes the
    	// extra vertical space, so the five rows stay packed at the top when the dialog is
    	// resized.
    	addSpaces(authOptionsPanel, row, 3, 1);
	}

	/**
	 * These getters return the stored fields, not the live spinner text, so edits made before
	 * Cancel are never visible here.
	 */
	public final int getHeartbeatInterval()
	{
		return m_heartbeatInterval;
	}
	
	public final int getHeartbeatTimeout()
	{
		return m_heartbeatTimeout;
	}
	
	public final int getHandshakeTimeout()
	{
		return m_handshakeTimeout;
	}
	
	public final int getScsiTimeout()
	{
		return m_scsiTimeout;
	}
	
	public final int getAuthenticationGracePeriod()
	{
		return m_authenticationGracePeriod;
	}
	

	/**
	 * Adds an opaque-free, disabled one-space text area whose only role is to fill the given grid
	 * cells with BOTH fill and full weight in both directions.
	 */
	private void addSpaces(JPanel parentPanel, int row, int width, int height)
	{
		JTextArea txtAreaDummy = new JTextArea();
		txtAreaDummy.setText(" ");
		txtAreaDummy.setBorder(null);
		txtAreaDummy.setBackground(parentPanel.getBackground());
		txtAreaDummy.setOpaque(false);
		txtAreaDummy.setEditable(false);
		txtAreaDummy.setEnabled(false);
		parentPanel.add(txtAreaDummy, new GridBagConstraints(0, row, width, height, 1.0, 1.0
 	          ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	private boolean validateValues()
	{
		return true;
	}
	
	/**
	 * Copies each spinner's trimmed text into its field in a fixed order; if a later parse throws,
	 * the earlier fields are already overwritten while the later ones keep their old values.
	 */
	private boolean saveFCAuthOptions()
	{
		m_heartbeatInterval = Integer.parseInt(numFldHeartbeatInterval.getText().trim());
		m_heartbeatTimeout = Integer.parseInt(numFldHeartbeatTimeout.getText().trim());
		m_handshakeTimeout = Integer.parseInt(numFldHandshakeTimeout.getText().trim());
		m_scsiTimeout = Integer.parseInt(numFldSCSITimeout.getText().trim());
		m_authenticationGracePeriod = Integer.parseInt(numFldAuthenticationGracePeriod.getText().trim());
		return true;
	}

	/**
	 * Both heartbeat spinners share this listener; a change to either one triggers the same
	 * heartbeat check.
	 */
	class FCOptAction implements ChangeListener
	{
	   public void stateChanged(ChangeEvent event)
	   {
	      Object object = event.getSource();
	      if(object == numFldHeartbeatInterval)
	         numFldHeartbeatInterval_actionPerformed(event);
	      else if(object == numFldHeartbeatTimeout)
	         numFldHeartbeatTimeout_actionPerformed(event);
	   }
	}

	/**
	 * Reads both heartbeat spinners and raises the timeout whenever it is not strictly greater
	 * than the interval, without ever lowering the interval.
	 */
	private void adjustHeartbeat()
	{
		int nInterval = Integer.parseInt(numFldHeartbeatInterval.getText().trim());
		int nTimeout = Integer.parseInt(numFldHeartbeatTimeout.getText().trim());
		// Example: interval 10 and timeout 8, or interval 10 and timeout 10, both set the timeout
		// to 11; interval 99 gives 100, which is still under the timeout maximum of 200. If
		// setText raises another change event, the repeated check finds timeout above interval and
		// changes nothing.
		if (nTimeout <= nInterval)
		{
			nTimeout = nInterval + DEFAULT_HEARTBEAT_TIMEOUT_INC;
			numFldHeartbeatTimeout.setText(String.valueOf(nTimeout));
		}
	}

	void numFldHeartbeatInterval_actionPerformed(ChangeEvent event)
	{
		adjustHeartbeat();
	}

	void numFldHeartbeatTimeout_actionPerformed(ChangeEvent event)
	{
		adjustHeartbeat();
	}
	
	private boolean updateAuthMode()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guisc);
		SANHost    sanHost = guisb.getHost();
		StringWriter sw = new StringWriter();
		guisb.xsc.writeEntireXML(sw);
	
		int ret = -1;
		try{
			SetClientFCAuthModeArgs args = 
				new SetClientFCAuthModeArgs(sanHost.getHandle(), m_xsc.getID(), m_xfcp.getAuthMode() ? 1 : 2, sw.toString().getBytes());
			ret = sanHost.getRPCServer().SANConsoleRPCSetClientFCAuthMode_1(args);
			if(ret == 0)
				return true;
		}catch(Exception ex){}
		
		JOptionPane.showMessageDialog(this, XmlNodeStr.UpdateAuthMode_Error_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
		return false;
	}
	
	private boolean updateAuthSettings()
	{
		int heartbeatInterval = Integer.parseInt(numFldHeartbeatInterval.getText().trim());
		int heartbeatTimeout = Integer.parseInt(numFldHeartbeatTimeout.getText().trim());
		int handshakeTimeout = Integer.parseInt(numFldHandshakeTimeout.getText().trim());
		int ScsiTimeout = Integer.parseInt(numFldSCSITimeout.getText().trim());
		int authenticationGracePeriod = Integer.parseInt(numFldAuthenticationGracePeriod.getText().trim());
		
		m_xfcp.setHeartbeatInterval(heartbeatInterval);
		m_xfcp.setHeartbeatTimeout(heartbeatTimeout);
		m_xfcp.setHandshakeTimeout(handshakeTimeout);
		m_xfcp.setScsiTimeout(ScsiTimeout);
		m_xfcp.setAuthenticationGracePeriod(authenticationGracePeriod);
		
		if(!Global.isRemoteXML)
			return GuiUtil.saveConfiguration(m_guisc);
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guisc);		
		SANHost    sanHost = guisb.getHost();
		StringWriter sw = new StringWriter();
		guisb.xsc.writeEntireXML(sw);

		SetClientWWPNsArgs args = 
			new SetClientWWPNsArgs(sanHost.getHandle(), m_xsc.getID(), 
					heartbeatInterval, heartbeatTimeout, handshakeTimeout, ScsiTimeout, authenticationGracePeriod,
					sw.toString().getBytes());
		try{
			int ret = sanHost.getRPCServer().SANConsoleRPCSetClientWWPNs_1(args);
			if(ret == 0)
				return guisb.commit();
		}catch(Exception ex){}
		return guisb.abort();
	}
	
		
	
	/**
	 * Creates a right-aligned, lowered-bevel spinner with the dialog font and colour, showing
	 * strText and limited to nMin..nMax.
	 */
	private FSJSpinner createFSJSpinner(String strText, int nMin, int nMax)
	{
		FSJSpinner txtFldNum = new FSJSpinner();
		txtFldNum.setText(strText);
		txtFldNum.setBorder(bevelBorderLowered);
		txtFldNum.setFont(m_font);
		txtFldNum.setForeground(m_textColor);
		txtFldNum.setOpaque(true);
		txtFldNum.setHorizontalAlignment(SwingConstants.RIGHT);
		txtFldNum.setMinValue(new Integer(nMin));		
		txtFldNum.setMaxValue(new Integer(nMax));
		// The length limit is the digit count of the maximum: 99 allows 2 characters, while 200
		// and 300 allow 3.
		txtFldNum.setMaxLen(String.valueOf(nMax).length());
		txtFldNum.setMinimumSize(new Dimension(NUMERICFIELD_WIDTH, NUMERICFIELD_HEIGHT));
		
		return txtFldNum;
	}
	
	/**
	 * Fibre Channel counts as off when there is no SAN bridge at all, not only when the bridge
	 * reports it disabled.
	 */
	private void checkServerFCOptions()
	{
		boolean bEnable = false;
		
		if(m_xsb != null)
			bEnable = m_xsb.isFibreChannelEnabled();

		// With Fibre Channel off, every spinner and OK are disabled, leaving Cancel and the window
		// close as the only ways out, so the stored values stay as the constructor set them.
		if(!bEnable)
		{
			numFldHeartbeatInterval.setEnabled(false);
			numFldHeartbeatTimeout.setEnabled(false);
			numFldHandshakeTimeout.setEnabled(false);
			numFldSCSITimeout.setEnabled(false);
			numFldAuthenticationGracePeriod.setEnabled(false);
			btnOk.setEnabled(false);
		}
	}
}
