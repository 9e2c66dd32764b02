/*
 * Lets an administrator view and change the failover timing options (self-check interval,
 * heartbeat interval and auto-recovery delay) for a primary and secondary storage server pair,
 * then save them to both servers in one modal dialog. The constructor first resolves both sides of
 * the pair from the bridge it is given, then builds the layout, and setButtonState fills the
 * spinners from the stored failover configuration. The Login button can connect a partner server
 * that was not logged in yet. The Update button validates both configurations, opens a
 * transaction, saves the secondary and then the primary, pushes the resulting XML to each server
 * when the console works with remote XML, and ends the transaction. In takeover state only the
 * secondary side is written.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.failover.FailOverWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetFailoverOptionsArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 * Modal dialog whose fields hold the two resolved server bridges and their failover config
 * objects; these can be null until the partner is logged in, and the enablement logic depends on
 * that.
 */
public class FailOverOptionsDialog extends JDialog {

    public static final int DEFAULT_WIDTH = 380 ;
    public static final int DEFAULT_HEIGHT = 280 ;
    public static final int DEFAULT_HEADING_HEIGHT = 58 ;
    public static final int DEFAULT_MARGIN = 25 ;

    static final int TEXTFIELD_HEIGHT = 20;
    
    /**
     * Upper bound for all three spinners; MAX_INTERVAL_LEN matches its three digits, so typed
     * input cannot go past 999.
     */
    static final int MAX_INTERVAL = 999;
    static final int MAX_INTERVAL_LEN = 3;
	static final int	DATAENTRY_WIDTH = 30;
	static final int	DATAENTRY_HEIGHT = 20;
    
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED) ;
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED) ;
    protected EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED) ;
    
    ActionHeaderPanel panelHeading = null ;
    JPanel panelInfo  = new JPanel () ;
    JLabel lblSubTitle = new JLabel () ;

    JLabel lblFailoverServers = new JLabel() ;
    JLabel lblPrimaryServer = new JLabel() ;

    JLabel lblSecondaryServer = new JLabel() ;
    JCheckBox chkboxAutoRecovery = new JCheckBox() ;
    JPanel panelAutoRecovery = new JPanel() ;
    FSJSpinner numFldAutoRecovery = new FSJSpinner();
    JLabel lblSeconds1 = new JLabel() ;
    
    JLabel lblheartbeatInterval = new JLabel() ;
    JPanel panelheartbeatInterval = new JPanel() ;
    FSJSpinner numFldHeartbeatInterval = new FSJSpinner();
    JLabel lblSeconds2 = new JLabel() ;
    
    JLabel lblSelfCheckInterval = new JLabel() ;
    JPanel panelSelfCheckInterval = new JPanel() ;
    FSJSpinner numFldSelfCheckInterval = new FSJSpinner();
    JLabel lblSeconds3 = new JLabel() ;
    
    JLabel lblClickNext = new JLabel() ;
    
    JPanel panelActions = new JPanel () ;
    JButton btnLogin = new JButton () ;
    JButton btnUpdate = new JButton () ;
    JButton btnCancel = new JButton () ;
    JLabel lbldummy = new JLabel() ;
    
    String m_strDefaultIconName = "FailoverOptions.gif";
    private Frame m_parentFrame = null ;
    
    /**
     * Either bridge may stay null when the partner server is not logged in;
     * btnLogin_actionPerformed tries to fill the missing one later.
     */
    XSANBridge m_SANBridgePrimary = null ;
    XSANBridge m_SANBridgeSecondary = null ;
    /**
     * RPC clients are cached by openClients and cleared by closeClients around each server update;
     * they are only fetched in remote XML mode.
     */
    SANConsoleRPC m_clientPrimary = null;
    SANConsoleRPC m_clientSecondary = null;
    /**
     * Failover config of the primary and secondary side; m_fop is read for the self-check
     * interval, m_fos for heartbeat and auto-recovery.
     */
    XFailoverPrimary m_fop = null ;
    XFailoverSecondary m_fos = null ;
    
    XFailoverPrimary m_fop2 = null ;
    XFailoverSecondary m_fos2 = null ;
    boolean m_isMutual = false ;
    String m_primaryServerName = "" ;
    String m_secondaryServerName = "" ;
    String m_primaryServerAlias = "";
    String m_secondaryServerAlias = "";
    /**
     * Set from the given bridge; when true the primary side is not edited, checked or written, and
     * only the secondary's options are saved.
     */
    boolean m_isInTakeOverState = false ;
    
    Color m_infoColor = ConsoleFontTable.getFontColor();
    Color m_instructionColor = ConsoleFontTable.getFontColor();
    
    Font m_infoFont = ConsoleFontTable.Dialog_Bold_12 ;
    Font m_instructionFont = ConsoleFontTable.Dialog_Plain_12 ;
    
    public FailOverOptionsDialog(Frame parentFrame, XSANBridge foBridge) {
        super(parentFrame);
        m_parentFrame = parentFrame ;
        // Runs before any widget is built because the subtitle and server labels below include the
        // resolved server names.
        loadFailOverInfo(foBridge) ;
        setModal(true);
        setResizable(true);
        setTitle(FailOverWizardStr.FailOverOptionsDialog_title) ;
        // The window X does nothing by itself; the FailOver listener added below routes closing
        // through endDialog so the dialog is also disposed.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        setVisible(false);

        // add  ActionHeaderPanel
        panelHeading = new ActionHeaderPanel("","","",new Dimension(DEFAULT_WIDTH,DEFAULT_HEADING_HEIGHT),m_strDefaultIconName) ;
        getContentPane().add("North",panelHeading);
        panelHeading.setHeading(FailOverWizardStr.FailOverOptionsHeading_text);
        panelHeading.setSubHeading(FailOverWizardStr.FailOverOptionsSubHeading_text + " ") ;

        // set up info panel
        int row = 0 ;
        panelInfo.setBorder(etchedBorderLowered) ;
        panelInfo.setLayout(new GridBagLayout());
        // Subtitle spans six grid columns and names both servers, each taken from the bridge or
        // from the partner's failover config.
        lblSubTitle.setText(FailOverWizardStr.lblSubTitleFailOverOptions_text + m_primaryServerName 
                            + FailOverWizardStr.and_text + m_secondaryServerName) ;
        panelInfo.add(lblSubTitle,new GridBagConstraints(0, row++, 6, 1, 0.0, 0.0 
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,DEFAULT_MARGIN,0,0), 0, 8));            
        lblSubTitle.setForeground(m_instructionColor);
        lblSubTitle.setFont(m_instructionFont) ;
        lblSubTitle.setOpaque(false) ;

        // elements for Primary
        lblPrimaryServer.setText(FailOverWizardStr.lblPrimaryServerSetting_text + m_primaryServerName) ;
        panelInfo.add(lblPrimaryServer,new GridBagConstraints(0, row++, 6, 1, 0.0, 0.0 
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,DEFAULT_MARGIN+10,0,0), 0, 4));            
        lblPrimaryServer.setForeground(m_infoColor);
        lblPrimaryServer.setFont(m_infoFont) ;
        lblPrimaryServer.setOpaque(false) ;

        lblSelfCheckInterval.setText(FailOverWizardStr.lblSelfCheckInterval_text);
        // Each option row uses column 0 for its label or checkbox, column 1 for the spinner and
        // column 2 for the seconds label; the row counter only advances when the seconds label is
        // added, so all three share one row.
        panelInfo.add(lblSelfCheckInterval,new GridBagConstraints(0, row, 1, 1, 0.0, 0.0 
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,DEFAULT_MARGIN+25,0,0), 0, 2));            
        lblSelfCheckInterval.setForeground(m_instructionColor);
        lblSelfCheckInterval.setFont(m_instructionFont) ;

        // Self-check spinner allows 1 to 999 with a starting value of 5; the start is replaced by
        // the stored value once setButtonState finds the primary config.
        setNumericTextField(panelSelfCheckInterval,numFldSelfCheckInterval,
                            MAX_INTERVAL_LEN,1,MAX_INTERVAL,5,1,row,1,1);

        lblSeconds2.setText(CommonStr.seconds_text);
        panelInfo.add(lblSeconds2,new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0 
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));

        // elements for Secondary
        lblSecondaryServer.setText(FailOverWizardStr.lblSecondaryServerSetting_text + m_secondaryServerName) ;
        panelInfo.add(lblSecondaryServer,new GridBagConstraints(0, row++, 6, 1, 0.0, 0.0 
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,DEFAULT_MARGIN+10,0,0), 0, 4));
        lblSecondaryServer.setForeground(m_infoColor);
        lblSecondaryServer.setFont(m_infoFont) ;
        lblSecondaryServer.setOpaque(false) ;
        
        lblheartbeatInterval.setText(FailOverWizardStr.lblHeartbeatInterval_text);
        panelInfo.add(lblheartbeatInterval,new GridBagConstraints(0, row, 1, 1, 0.0, 0.0 
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,DEFAULT_MARGIN+25,0,0), 0, 2));            
        lblheartbeatInterval.setForeground(m_instructionColor);
        lblheartbeatInterval.setFont(m_instructionFont) ;
        // Heartbeat spinner allows 5 to 999, a higher minimum than the other two, with a starting
        // value of 5.
        setNumericTextField(panelheartbeatInterval,numFldHeartbeatInterval,
                            MAX_INTERVAL_LEN,5,MAX_INTERVAL,5,1,row,1,1);
                            
        lblSeconds1.setText(CommonStr.seconds_text);
        panelInfo.add(lblSeconds1,new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0 
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));

        chkboxAutoRecovery.setText(FailOverWizardStr.chkboxAutoRecovery_text);
        // Checked by default; setButtonState clears it when the stored auto-recovery value is
        // negative.
        chkboxAutoRecovery.setSelected(true) ;
        panelInfo.add(chkboxAutoRecovery,new GridBagConstraints(0, row, 1, 1, 0.0, 0.0 
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,DEFAULT_MARGIN+25,0,0), 0, 2));

        // Auto-recovery spinner allows 0 to 999; its sign is not entered here but taken from the
        // checkbox when saving.
        setNumericTextField(panelAutoRecovery,numFldAutoRecovery,
                            MAX_INTERVAL_LEN,0,MAX_INTERVAL,5,1,row,1,1);

        lblSeconds3.setText(CommonStr.seconds_text);
        // A weightx of 1.0 on this label takes up extra width, so the label and spinner columns
        // stay at their preferred size on the left.
        panelInfo.add(lblSeconds3,new GridBagConstraints(2, row++, 1, 1, 1.0, 0.0 
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));


        lbldummy.setText(" ") ;        
        // Blank filler with weighty 1.0 takes up extra height so the option rows stay packed at
        // the top when the dialog is resized.
        panelInfo.add(lbldummy,new GridBagConstraints(0, row, 2, 1, 0.0, 1.0 
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));                    
        
        // add info panel to the center        
        getContentPane().add("Center",panelInfo);            

        // action panel (bottom)
        panelActions.setLayout(new GridBagLayout());
        getContentPane().add("South",panelActions);
        
        btnLogin.setBorder(bevelBorderRaised);
        btnLogin.setText(FailOverWizardStr.btnLogin_text);
        btnLogin.setMnemonic((int) FailOverWizardStr.btnLogin_text.charAt(0));
        // Login sits in column 0 with weightx 1.0, which pushes Update and Cancel to the right
        // edge; each mnemonic is the first character of its button text.
        panelActions.add(btnLogin,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0 
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 20, 4));          
        btnUpdate.setBorder(bevelBorderRaised);
        btnUpdate.setText(FailOverWizardStr.btnUpdate_text);
        btnUpdate.setMnemonic((int) FailOverWizardStr.btnUpdate_text.charAt(0));
        panelActions.add(btnUpdate,new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0 
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 20, 4));  
        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setText(FailOverWizardStr.btnCancel_text);
        btnCancel.setMnemonic((int) FailOverWizardStr.btnCancel_text.charAt(0));
        panelActions.add(btnCancel,new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0 
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 10), 20, 4));                    
        
        //===================================
        // register event handlers
        //===================================
        
        //register window event (windowClosing)
        FailOver aFailOver = new FailOver();
        // Window closing and all button and checkbox actions go through these two inner listener
        // classes.
        addWindowListener(aFailOver); 
        
        // register listeners
        FailOverAction lFailOverAction = new FailOverAction() ;
        // One shared listener serves all four sources; it tells them apart by comparing the event
        // source by identity.
        btnCancel.addActionListener(lFailOverAction) ;
        btnLogin.addActionListener(lFailOverAction) ;
        btnUpdate.addActionListener(lFailOverAction) ;
        chkboxAutoRecovery.addActionListener(lFailOverAction);

        // After the layout is packed, setButtonState below enables controls according to which
        // servers and configs were found and copies the stored values into the spinners.
        pack();
        pack();
        
        //set state of the buttons and fields
        setButtonState();
        
    }

    /**
     * Centers the dialog over the parent frame before showing it; because the dialog is modal,
     * super.show() returns only after the dialog is hidden.
     */
    public void show()
    {
        // center window on frame
		Util.centerWindow(m_parentFrame, this);	//make this window to be centered in the parent window
        super.show();
    }
    
    boolean frameSizeAdjusted = false ;
    
    /**
     * Grows the dialog once by its window insets and any menu bar height, so the packed content
     * size becomes the inner size of the frame.
     */
    public void addNotify()
    {
        // The size is read before super.addNotify, and getInsets is read after it, once the native
        // peer exists.
        Dimension size = getSize();
        super.addNotify();
        // The flag makes the adjustment happen only on the first call, so later addNotify calls do
        // not keep growing the window.
        if (frameSizeAdjusted)
            return;
        frameSizeAdjusted = true;
        JMenuBar menuBar = getRootPane().getJMenuBar(); 
        int menuBarHeight = 0 ;
        if ( menuBar != null ) 
            menuBarHeight = menuBar.getPreferredSize().height;
        Insets insets = getInsets() ;
        // Example: a packed size of 380 by 280 with insets of 4 on the left and right and 30 and 4
        // on the top and bottom, and no menu bar, becomes 388 by 314.
        setSize(insets.left + insets.right + size.width,
                insets.top + insets.bottom + size.height + menuBarHeight) ;
    } // end addNotify()


    //=================================================================================
    // This works on dialog:
    //      1. hide
    //      2. dispose
    //=================================================================================
    void endDialog()
    {
        // Hides the dialog so a modal show() returns to its caller, then disposes it to release
        // its window resources; the dialog is not meant to be reused afterwards.
        setVisible(false) ;
        dispose() ;

    } //endDialog()
    
    //=================================================================================================
    // This is the inner class to handle window action on this dialog
    //=================================================================================================  
    class FailOver extends WindowAdapter {
        /**
         * Reacts only when the closing window is this dialog, then hands off to
         * FailOverOptionsDialog_windowClosing.
         */
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if (object == FailOverOptionsDialog.this)
                FailOverOptionsDialog_windowClosing(event);
        }
    } // end class
    
    /**
     * Closing from the window frame behaves like Cancel, and nothing is saved.
     */
    void FailOverOptionsDialog_windowClosing(WindowEvent event)
    {
        // Any exception during hide or dispose is ignored because the dialog is being closed
        // anyway.
        try {
            endDialog() ;
        } catch (Exception e){
            // nothing to do as dialog is going to be  destroyed
        }
    }    
    
    //=======================================================================================
    // This is the inner class to handle action on this dialog
    //=======================================================================================
    class FailOverAction implements ActionListener {
        /**
         * Dispatches by comparing the source with each control; a source not listed is ignored.
         */
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if (object == btnCancel)
                btnCancel_actionPerformed(event);
            else if (object == btnLogin)
                btnLogin_actionPerformed(event);
            else if (object == btnUpdate)
                btnUpdate_actionPerformed(event);
            else if (object == chkboxAutoRecovery)
                chkboxAutoRecovery_actionPerformed(event);
        }
    } // end of inner class

    /**
     * Keeps the auto-recovery spinner editable only while the option is checked; the value it
     * holds is kept either way and saved with a negative sign when unchecked.
     */
    void chkboxAutoRecovery_actionPerformed(ActionEvent event)
    {
        numFldAutoRecovery.setEnabled(chkboxAutoRecovery.isSelected());
    }
    
    void btnCancel_actionPerformed(ActionEvent event)
    {
        endDialog();
    }

    /**
     * Connects whichever side of the pair is missing, using the side already known to find the
     * partner among the logged-in servers, and then refreshes the button and field state.
     */
    void btnLogin_actionPerformed(ActionEvent event)
    {
        // Secondary missing: first validate the primary's configuration when its GUI object is
        // loaded; if validation returns false the dialog is closed.
        if (m_SANBridgeSecondary == null)
        {
            // validate primary first;
            GuiSANBridge guisb = (GuiSANBridge)m_SANBridgePrimary.getUserObject() ; // this must be valued
            // With no GUI object loaded the validation is skipped and the partner lookup runs
            // directly.
            if ( guisb != null ) // this might be not loaded yet
                if (!IPStorServerList.validateServerConfig(guisb,null,3,this,getTitle()))
                {
                    endDialog(); // if users accept, return true;
                    return; // otherwise do nothing!
                } // end if
            // The secondary is found through the name and external name in the primary's failover
            // config; if it is still not logged in the result is null and Login stays enabled.
            m_SANBridgeSecondary = IPStorServerList.getLoggedInServer(m_SANBridgePrimary,m_fop.getSecondaryServer(), m_fop.getGuiExternalName()) ;
            if (m_SANBridgeSecondary != null)
                m_fos = m_SANBridgeSecondary.getFailoverSecondary() ;
        }
        else if (m_SANBridgePrimary == null)
        {
            // validate secondary first;
            GuiSANBridge guisb = (GuiSANBridge)m_SANBridgeSecondary.getUserObject() ; // this must be valued
            if ( guisb != null ) // this might be not loaded yet
                if (!IPStorServerList.validateServerConfig(guisb,null,3,this,getTitle()))
                {
                    endDialog(); // if users accept, return true;
                    return; // otherwise do nothing!
                } // end if

            // Mirror case: the primary is found through the name and external name stored in the
            // secondary's failover config.
            m_SANBridgePrimary = IPStorServerList.getLoggedInServer(m_SANBridgeSecondary,m_fos.getPrimaryServer(),m_fos.getGuiExternalName()) ;
            if (m_SANBridgePrimary != null)
                m_fop = m_SANBridgePrimary.getFailoverPrimary() ;
        }
        // Refreshes enablement, so a newly found partner can enable Update and load its stored
        // values into the spinners.
        setButtonState() ;
    }

    /**
     * Saves the dialog values: the secondary is written first, and the primary is written only
     * when not in takeover state; any failure after the transaction has begun shows an error and
     * ends the transaction but keeps the dialog open.
     */
    void btnUpdate_actionPerformed(ActionEvent event)
    {
        //=============================
        // update secondary first:
        //      1. make sure that both primary and secondary have valid config
        //      2. make sure that both primary and secondary have write access
        //      3. begin transaction
        //      4. make updates to GUI objects
        //      5. call saveConfiguration() to update GUI
        //      6. if success, then make new XML files and call commit
        //      7. if update primary success, then make new XML files and call commit,otherwise abort
        //      8. end transaction, and then close dialog
        //      9. if any error occurs, warning the user and return (not clean up, as we will try again)
        //=============================
        GuiSANBridge guisbSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject(); 
        // The secondary side must always be present, whether or not the dialog is in takeover
        // state; otherwise the missing-secondary error is shown at the end.
        if ( !(guisbSecondary == null  || m_fos == null ))
        {
            GuiSANBridge guisbPrimary = null;
            // In takeover state guisbPrimary stays null and is passed as null to the validation
            // below.
            if (!m_isInTakeOverState)
            {
                // given m_SANBridgePrimary might not loaded, even though its config avaliable;
                // so check it first
                guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
                if ( guisbPrimary == null || m_fop ==  null)
                {
                    JOptionPane.showMessageDialog(m_parentFrame,
                        FailOverWizardStr.MissingPrimary_text,
                        FailOverWizardStr.FailOverOptionsDialog_title, JOptionPane.ERROR_MESSAGE);

                    return ; 
                } //endif

            } // end if !m_isInTakeOverState

            // validate the configuration first then begin transaction for both        
            if (!IPStorServerList.validateServerConfig(guisbPrimary,guisbSecondary,3,this,getTitle()))
            {
                // A false result from validation closes the dialog without saving anything.
                endDialog(); // if users accept, return true;
                return; // otherwise do nothing!
            } // end if
            
            // A nonzero return means the transaction could not be started on the servers, and
            // nothing has changed yet.
            int retCode = IPStorServerList.beginTransaction(m_SANBridgePrimary,m_SANBridgeSecondary,60,3,this,FailOverWizardStr.FailOverOptionsDialog_title) ;
            if ( retCode != 0 )
                return ; // nothing to clean up

            // now generate XML and commit it;
            // if it fails for secondary, then call abort ==> too late, end transaction
            // and return; (the ACL not changed);
            // otherwise, call its commit ;
            // next update somehow fail for primary, then abort ==> too late, end transaction, and return
            // otherwise call commit ==> who cares ACL for secondary;    
            m_fos.setHeartbeatInterval(Integer.parseInt(numFldHeartbeatInterval.getText()));
            // The starting 5 is replaced at once by the spinner's value; parseInt reads the text
            // as it is shown in the spinner.
            int autoRecoverySetting = 5 ;
            autoRecoverySetting = Integer.parseInt(numFldAutoRecovery.getText());

            // An unchecked box is stored as the negative of the delay; for example, 30 seconds
            // unchecked is saved as -30, and setButtonState reads the sign back into the checkbox.
            if (!chkboxAutoRecovery.isSelected())
                autoRecoverySetting *= -1 ;

            // The new values are set on the config objects first, and saveConfiguration then
            // writes them through the GUI bridge.
            m_fos.setAutoRecoveryIn(autoRecoverySetting);

            // A zero return means the save succeeded; the secondary is saved before the primary is
            // touched.
            if ( guisbSecondary.saveConfiguration(0) == 0) // four this case...it is ok even primary does not loaded!
            {
                if (!m_isInTakeOverState)
                {
                    // Self-check interval belongs to the primary config, so it is set and saved
                    // only outside takeover state.
                    m_fop.setSelfCheckInterval(Integer.parseInt(numFldSelfCheckInterval.getText()));
                
                    // If the primary save fails, the secondary's saved config is not rolled back;
                    // only the transaction is ended.
                    if ( guisbPrimary.saveConfiguration(0) != 0) // other fop options will be set on server by setfailoveroptions();
                    {
                        JOptionPane.showMessageDialog(m_parentFrame,
                            FailOverWizardStr.updatePrimaryError_text,
                            FailOverWizardStr.FailOverOptionsDialog_title, JOptionPane.ERROR_MESSAGE);        

                        // but secondary config was saved to server;
                        IPStorServerList.endTransaction(m_SANBridgePrimary,m_SANBridgeSecondary) ;

                        return  ;

                    } // endif
                } // end if m_isInTakeOverState
            }
            else // m_SANBridgeSecondary updated failed
            {
                // When the secondary save fails the primary is not modified, so both servers keep
                // their old options.
                JOptionPane.showMessageDialog(m_parentFrame,
                    FailOverWizardStr.updateSecondaryError_text,
                    FailOverWizardStr.FailOverOptionsDialog_title, JOptionPane.ERROR_MESSAGE);        
                IPStorServerList.endTransaction(m_SANBridgePrimary,m_SANBridgeSecondary) ;
                return ;
            } //endif
            // update failover options on server immediately
            boolean secondaryOK = openClients();
            // Both flags start from the client result, so a failure to get clients marks both
            // sides as failed.
            boolean primaryOK = secondaryOK;
            // The update call is written first in each && expression, so it is attempted even when
            // openClients returned false; the flag still ends up false in that case.
            if ( m_SANBridgeSecondary != null)
                secondaryOK = updateFailoverOptinsOnServer(m_SANBridgeSecondary,m_clientSecondary,0) && secondaryOK;
            // The primary is skipped in takeover state, so primaryOK keeps the client result.
            if ( m_SANBridgePrimary != null && !m_isInTakeOverState)
                primaryOK = updateFailoverOptinsOnServer(m_SANBridgePrimary,m_clientPrimary,1) && primaryOK;
                
            // Clears the cached RPC clients so that the next update fetches them again.
            closeClients();
            if ( !secondaryOK || !primaryOK )
            {
                // If both sides failed, only the secondary error text is shown, because it is
                // checked first.
                JOptionPane.showMessageDialog(m_parentFrame,
                    !secondaryOK ? FailOverWizardStr.updateSecondaryError_text : FailOverWizardStr.updatePrimaryError_text,
                    FailOverWizardStr.FailOverOptionsDialog_title, JOptionPane.ERROR_MESSAGE);
                IPStorServerList.endTransaction(m_SANBridgePrimary,m_SANBridgeSecondary) ;
                return ;
            }
            // 5. if for both primary and secondary
            //      a. call endtransaction(). 
            //      b. end dialog
            IPStorServerList.endTransaction(m_SANBridgePrimary,m_SANBridgeSecondary) ;

            // Closes the dialog only on full success; every failure path above returns with the
            // dialog still open so the user can try again.
            endDialog();
        } // end if
        else
        {
            // display error because of the variable not set up correctly:
            JOptionPane.showMessageDialog(m_parentFrame,
                        FailOverWizardStr.MissingSeconary_text,
                        FailOverWizardStr.FailOverOptionsDialog_title, JOptionPane.ERROR_MESSAGE);
        }
        
    }

    //=====================================================================
    // private function
    //=====================================================================
    private void setButtonState()
    {
        // login: enabled while either server is not logged in
        btnLogin.setEnabled(m_SANBridgeSecondary == null || m_SANBridgePrimary == null) ;
        // Update is enabled only when every side that will be written is present: the secondary
        // side in takeover state, both sides otherwise.
        btnCancel.setEnabled(true) ;

        if ( m_isInTakeOverState)
            btnUpdate.setEnabled(!(m_SANBridgeSecondary == null || m_fos == null)) ;
        else
            btnUpdate.setEnabled(!( m_SANBridgeSecondary == null || m_fos == null || m_SANBridgePrimary == null || m_fop == null)) ;
            

        // In takeover state the editable fields depend on the secondary having its failover config
        // and write access.
        if( m_isInTakeOverState)
        {
            // Stays false when the secondary bridge is null, which keeps the fields disabled.
            boolean gotWriteAccess = false ;
            
            if ( m_SANBridgeSecondary != null)
            {
                GuiSANBridge guisbSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject(); 
                gotWriteAccess = guisbSecondary.getHasWriteAccess();            
            }
            // Self-check belongs to the primary, which is not written in takeover state, so it is
            // always disabled here.
            numFldSelfCheckInterval.setEnabled(false);
            numFldHeartbeatInterval.setEnabled(m_fos != null && gotWriteAccess);
            chkboxAutoRecovery.setEnabled(m_fos != null && gotWriteAccess);
            numFldAutoRecovery.setEnabled(m_fos != null && gotWriteAccess && chkboxAutoRecovery.isSelected());
            // Without a config or write access the method returns early, so the spinners keep
            // their current text.
            if ( m_fos == null || !gotWriteAccess )
                return ;
        } 
        else
        {

            // Outside takeover state all fields are enabled together only when both config objects
            // are present.
            boolean bEnabled = (m_fop != null && m_fos != null) ; // either both valid or both disabled
            numFldSelfCheckInterval.setEnabled(bEnabled);
            numFldHeartbeatInterval.setEnabled(bEnabled);
            chkboxAutoRecovery.setEnabled(bEnabled);
            numFldAutoRecovery.setEnabled(bEnabled && chkboxAutoRecovery.isSelected());
            // Returning here leaves the default spinner values from the constructor in place until
            // Login resolves the partner.
            if ( !bEnabled )
                return ;
        } // end if m_isInTakeOverState

        // Copies the stored values into the spinners, overwriting any edits the user has not
        // saved.
        if ( m_fop != null )
            numFldSelfCheckInterval.setText(String.valueOf(m_fop.getSelfCheckInterval()));
        if ( m_fos != null )  
        {
            numFldHeartbeatInterval.setText(String.valueOf(m_fos.getHeartbeatInterval()));
            // Negative means auto-recovery is off, and the absolute value is the delay to show.
            int autoRecovery = m_fos.getAutoRecoveryIn();
            // a disabled value beyond the maximum is stored offset by 1000
            if ( autoRecovery < 0)
            {
                // Example: -1030 gives tmp 1030, which is above 999, so it becomes 30 and
                // autoRecovery becomes -30; -20 stays -20.
                int tmp = autoRecovery * -1 ;
                if ( tmp > 999)
                {
                    tmp -= 1000;
                    autoRecovery = tmp * -1;
                }
            }
                
            // Example: -30 shows 30 with the box unchecked and the spinner disabled; 45 shows 45
            // with the box checked and the spinner enabled.
            if ( autoRecovery < 0 )
            {
                numFldAutoRecovery.setText(String.valueOf(autoRecovery * -1));
                chkboxAutoRecovery.setSelected(false);
                numFldAutoRecovery.setEnabled(false);
            }
            else
            {
                chkboxAutoRecovery.setSelected(true);
                numFldAutoRecovery.setEnabled(true);
                numFldAutoRecovery.setText(String.valueOf(autoRecovery));
            }
        
        }
    }

    //=====================================================================
    // private function
    //=====================================================================
    private void loadFailOverInfo( XSANBridge foBridge)
    {
        // this works only if both servers are visible to current admin. Otherwise,
        // it must be some problem; (do ot store global failover config file in the configuration file at this time)
        m_isInTakeOverState = foBridge.isInTakeoverState();
        
        // The given bridge is treated as the primary only when it carries a primary failover
        // config and is not in takeover state; in every other case it is treated as the secondary.
        if( foBridge.getFailoverPrimary() != null && !m_isInTakeOverState)
        {
            // this is for primary        
            m_SANBridgePrimary = foBridge ;
            GuiSANBridge guiPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject(); 
            m_primaryServerName = m_SANBridgePrimary.getName() ; // name
            m_primaryServerAlias = guiPrimary.getHostAlias();   // host alias
            m_fop = m_SANBridgePrimary.getFailoverPrimary() ;
            m_secondaryServerName = m_fop.getSecondaryServer();
            m_secondaryServerAlias = m_fop.getGuiExternalName(); // host alias
            // The partner is resolved only when it is already logged in; otherwise
            // m_SANBridgeSecondary and m_fos stay null, and Update stays disabled until Login
            // finds it.
            m_SANBridgeSecondary = IPStorServerList.getLoggedInServer(m_SANBridgePrimary,m_secondaryServerName,m_secondaryServerAlias) ;
            if (m_SANBridgeSecondary != null)
                m_fos = m_SANBridgeSecondary.getFailoverSecondary() ;       

        }       
        else
        {
            // this is for secondary, first valid only 
            m_SANBridgeSecondary = foBridge ;
            GuiSANBridge guiSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject(); 
            m_secondaryServerName = m_SANBridgeSecondary.getName() ; 
            m_secondaryServerAlias = guiSecondary.getHostAlias();   // host alias
            m_fos = m_SANBridgeSecondary.getFailoverSecondary() ;
            m_primaryServerName = m_fos.getPrimaryServer();
            m_primaryServerAlias = m_fos.getGuiExternalName(); // host alias
            // Same lookup in the other direction; a null result leaves m_fop null.
            m_SANBridgePrimary = IPStorServerList.getLoggedInServer(m_SANBridgeSecondary,m_primaryServerName,m_primaryServerAlias) ;
            if (m_SANBridgePrimary != null)
                m_fop = m_SANBridgePrimary.getFailoverPrimary() ;       
        } 
        
    } // end

    
    /**
     * Styles a text area as read-only wrapped information text: disabled and non-opaque, with the
     * info color kept for both disabled and selected text.
     */
    private void setTextAreaProperties(JTextArea txtArea, String strText)
    {
        
        txtArea.setFont(m_infoFont);
        txtArea.setText(strText);
        txtArea.setForeground(m_infoColor);
        txtArea.setEditable(false);
        txtArea.setOpaque(false);
        txtArea.setDisabledTextColor(m_infoColor);
        txtArea.setEnabled (false);
        txtArea.setSelectionColor(getBackground ());
        txtArea.setSelectedTextColor(m_infoColor);
        txtArea.setLineWrap(true) ;
        txtArea.setWrapStyleWord(true);
        
    } // end
    
    /**
     * Places a spinner in panelInfo at grid cell x, y with the given width and height, sets its
     * starting text, its maximum number of characters and its allowed range; for example, maxlen 3
     * with range 1 to 999 and value 5 shows 5.
     */
    private void setNumericTextField(JPanel panel, FSJSpinner numFld, int maxlen, int MinValue,
                                       int MaxValue, int value, int x, int y, int w, int h)
    {            
        // The spinner is added with no insets so it lines up directly between its label and the
        // seconds label.
        panelInfo.add(numFld,new GridBagConstraints(x, y, w, h, 0.0, 0.0 
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0,0, 0), 0, 0));            
        numFld.setBorder(bevelBorderLowered) ;
        numFld.setText(String.valueOf(value));
        numFld.setMaxLen(maxlen);
        numFld.setMinValue(new Integer(MinValue));
        numFld.setMaxValue(new Integer(MaxValue));
        numFld.setBounds(2,1,55,20);
        numFld.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));        
    }

    /**
     * Gets the RPC client for each bridge that is present; it returns false if a present bridge
     * has no GUI object or no RPC server, and true if a bridge is absent.
     */
    private boolean openClients()
    {
        // Reuses clients already fetched when both are cached.
        if (m_clientPrimary != null && m_clientSecondary != null)
                return true;

       // In local XML mode no RPC is needed, so the method reports success without fetching
       // clients.
       if (!Global.isRemoteXML)
       {
           return true;
       }
       
       // The secondary is resolved first; if it fails, the primary client is not fetched.
       if (m_SANBridgeSecondary != null)
       {
            if (m_clientSecondary == null)
            {
                GuiSANBridge guisbSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject(); 
                if (guisbSecondary == null )
                    return false;
               
               // The client comes from the host of the GUI bridge and may be null, which the check
               // below treats as failure.
               m_clientSecondary = guisbSecondary.getHost().getRPCServer();
           }
           if (m_clientSecondary == null)
               return false;
               
       }
       
        if (m_SANBridgePrimary != null)
       {
            if (m_clientPrimary == null)
            {
                GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject(); 
                if (guisbPrimary == null )
                    return false;
                
                m_clientPrimary = guisbPrimary.getHost().getRPCServer();
            }
            if (m_clientPrimary == null)
                return false;
            
        }
        
        return true;
    }
    
    /**
     * Only remote mode drops the cached clients; in local mode none were fetched.
     */
    public void closeClients()
    {
        if (!Global.isRemoteXML)
            return;
        
        // Cleared so that each update fetches fresh clients through openClients.
        m_clientPrimary = null;
        m_clientSecondary = null;
    }    

    /**
     * Sends the bridge's full XML configuration to its server over RPC; isPrimary is 0 for the
     * secondary and 1 for the primary, as passed by btnUpdate_actionPerformed. On success it
     * commits the GUI bridge, and on any failure it aborts it.
     */
    public boolean updateFailoverOptinsOnServer( XSANBridge bridge,SANConsoleRPC client, int isPrimary)
    {
        // In local XML mode the earlier saveConfiguration is all that is needed, so this counts as
        // success.
        if (!Global.isRemoteXML)
            return true;

        GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject(); 
        int ret = 0;
        try
        {
            // A null XML means there is nothing to send, so the pending change is aborted and the
            // update reported as failed.
            String xml = guisb.getEntireXML();
            if ( xml == null)
            {
                guisb.abort();
                return false;
            }
            
            // The XML is turned into bytes with the platform default charset and sent along with
            // the bridge handle and the primary or secondary flag.
            SetFailoverOptionsArgs args = new SetFailoverOptionsArgs(guisb.getHandle(),isPrimary,xml.getBytes());
            ret = client.SANConsoleRPCSetFailoverOptions_1(args);
            // Any nonzero RPC return is a failure, and the bridge's pending change is aborted.
            if ( ret != 0 )
            {
                guisb.abort();
                return false;
            }
            // Commit happens only after the server has accepted the options, so the return here is
            // always true.
            guisb.commit();
            return (ret==0);
        }
        catch( Exception e)
        {
            // Exceptions, including a null client in remote mode, abort the bridge change and are
            // logged to standard output with the server name.
            guisb.abort();
            System.out.println("set failover options on: " + bridge.getName() + " error - " + e.toString());
            return false;
        }
    }
    
    
}
