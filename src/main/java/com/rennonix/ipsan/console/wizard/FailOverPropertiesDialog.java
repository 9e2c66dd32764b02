/*
 * Edits the failover options of a primary/secondary server pair in a modal tabbed dialog, and also
 * those of the reverse pair when each server holds both roles. The constructor first resolves both
 * servers' bridges and failover records through loadFailOverInfo. It then builds an options tab
 * and, where supported, a quorum disk tab, each holding one panel per direction. Login fetches a
 * missing partner, and setButtonState reloads the panel fields and their enablement from the
 * records. Update validates the configs, opens a transaction on both servers and runs processTask
 * through a TaskProcessDialog, which writes panel values into the records, saves the secondary
 * before the primary and then pushes each configuration to its server.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.failover.FailOverWizardStr;
import com.rennonix.ipsan.console.wizard.failover.SelQuorumDiskPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetFailoverOptionsArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * As an ITaskProcessor it supplies processTask and getErrorMessage to the task dialog, and as
 * SupportContextHelp it maps the selected tab to a help anchor.
 */
public class FailOverPropertiesDialog extends FSJDialog implements ITaskProcessor, SupportContextHelp {
   // define the dialog size
   final static int DEFAULT_WIDTH = 560;
   final static int DEFAULT_HEIGHT = 380;
   final static int DEFAULT_BTN_PANEL_HEIGHT = 50;
   final static int PANEL_MARGIN = 10;
   final static int VERTICAL_SPACE = 15;
   final static int TEXTFIELD_WIDTH = 50;
   final static int NUMERICFIELD_WIDTH = 20;
   final static int DEFAULT_TAB_PANEL_WIDTH = 540;
   final static int DEFAULT_TAB_PANEL_HEIGHT = 280;
   public final static int DEFAULT_MARGIN = 25;
   final static int TEXTFIELD_HEIGHT = 20;
   /**
    * Upper bound for every interval spinner; three digits, matching MAX_INTERVAL_LEN, hold it.
    * When an auto-recovery value is read, a stored magnitude above it is folded back by
    * subtracting 1000.
    */
   final static int MAX_INTERVAL = 999;
   final static int MAX_INTERVAL_LEN = 3;
   final static int DATAENTRY_WIDTH = 30;
   final static int DATAENTRY_HEIGHT = 20;
   
   /**
    * The raised bevel frames the buttons, the lowered bevel the spinners, and the etched border
    * each options panel.
    */
   BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
   BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);  
   protected EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

   // Display elements
   FailoverPropTabbedPane failoverPropertyTabbedPane = new FailoverPropTabbedPane();
   /**
    * Created in the constructor after loadFailOverInfo, since its panels need the server names and
    * the mutual flag.
    */
   SANIPOptionsGroupPanel panelSANIPProp = null;
   /**
    * Stays null when supportQuorumDisk is false; each use in the shown code sits behind that same
    * check.
    */
   QuorumDiskGroupPanel panelQuorumDisk = null;
   JPanel panelActions = new JPanel();
   
   /**
    * Enabled only while exactly one of the two bridges is known; pressing it looks up the other
    * one.
    */
   JButton btnLogin = new JButton();
   JButton btnUpdate = new JButton();
   JButton btnCancel = new JButton();
      
   String m_strDefaultIconName = "FailoverOptions.gif";
   
   //Stores the parent frame
   private Frame m_parentFrame = null;
    // variables to indicate whether it has Primary is Secondary server qualified for failover
   XSANBridge m_SANBridgePrimary = null;
   /**
    * Null when that server is not logged in to the console; setButtonState and
    * btnUpdate_actionPerformed decide what is allowed from these.
    */
   XSANBridge m_SANBridgeSecondary = null;
   /**
    * m_fop is the primary server's primary-role record and m_fos the secondary server's
    * secondary-role record.
    */
   XFailoverPrimary m_fop = null;
   XFailoverSecondary m_fos = null;
   /**
    * Reverse records: m_fop2 is the secondary server's primary-role record and m_fos2 the primary
    * server's secondary-role record.
    */
   XFailoverPrimary m_fop2 = null;
   XFailoverSecondary m_fos2 = null;
   /**
    * True when either reverse record lines up with a forward one, which adds a second, reversed
    * panel to each tab.
    */
   boolean m_isMutual = false;
   String m_primaryServerName = "";
   String m_secondaryServerName = "";
   String m_primaryServerAlias = "";
   String m_secondaryServerAlias = "";
   /**
    * Set from the local bridge in loadFailOverInfo; in this state only the secondary's
    * configuration is saved and pushed.
    */
   boolean m_isInTakeOverState = false;
   boolean m_hasFCFO = false;
   
    //colors and fonts
    Color m_infoColor = ConsoleFontTable.getFontColor();
    Color m_instructionColor = ConsoleFontTable.getFontColor();
    Font m_infoFont = ConsoleFontTable.Dialog_Bold_12;
    Font m_instructionFont = ConsoleFontTable.Dialog_Plain_12;
   
   
   /**
    * Shared by both group panels: switchPanel records which side the visible combo shows, so that
    * changing tab shows the same side on the other tab.
    */
   boolean m_isPrimaryPanel = true;
   
   // Taskprocessor processtask code for update properties
   final static int UPDATE_FAILOVER_PROP = 1;

  // Constructor
  public FailOverPropertiesDialog(Frame parentFrame, XSANBridge foBridge) {
    // The parent frame is kept for error boxes. loadFailOverInfo runs before any panel is built
    // because the panels and supportQuorumDisk read the names, bridges, records and mutual flag
    // that it fills.
    super(parentFrame);
    //Saving the parent frame in globle variable
    m_parentFrame = parentFrame;
     // check which is in failover (primary or secondary)
     loadFailOverInfo(foBridge);
    setModal(true);
    setResizable(true);
    setTitle(FailOverWizardStr.FailOverPropertiesDialog_title);

    // A close from the window frame is handled by the FailOver listener, which ends the dialog the
    // same way Cancel does.
    setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
    
    // Setting layout to this content pane
    getContentPane().setLayout(new BorderLayout());
    // keep the dialog hidden until it is shown
    setVisible(false);

    failoverPropertyTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
    getContentPane().add("Center", failoverPropertyTabbedPane);
    failoverPropertyTabbedPane.setBounds(PANEL_MARGIN, PANEL_MARGIN, 530, 300);

    // The options tab is always present; its panels are looked up by server name.
    panelSANIPProp = new SANIPOptionsGroupPanel(m_primaryServerName, m_secondaryServerName, m_isMutual);
    failoverPropertyTabbedPane.add(CommonWizardStr.FailoverProperties_text, panelSANIPProp);
    // The quorum disk tab is added only when a bridge outside the GuiUtil exclusion supports it.
    if ( supportQuorumDisk() )
    {
       panelQuorumDisk = new QuorumDiskGroupPanel(m_primaryServerName, m_secondaryServerName, m_isMutual);
       failoverPropertyTabbedPane.add(FailOverWizardStr.QuorumDisk_tab_text, panelQuorumDisk );
    }

    // Login sits in column 0 with horizontal weight 1.0, which pushes Update and Cancel to the
    // right.
    panelActions.setLayout(new GridBagLayout());
    getContentPane().add("South", panelActions);
    btnLogin.setBorder(bevelBorderRaised);
    btnLogin.setText(FailOverWizardStr.btnLogin_text);
    btnLogin.setMnemonic((int) FailOverWizardStr.btnLogin_text.charAt(0));
    panelActions.add(btnLogin, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 20, 4));
    btnUpdate.setBorder(bevelBorderRaised);
    btnUpdate.setText(FailOverWizardStr.btnUpdate_text);
    btnUpdate.setMnemonic((int) FailOverWizardStr.btnUpdate_text.charAt(0));
    panelActions.add(btnUpdate, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
		, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 20, 4));
    btnCancel.setBorder(bevelBorderRaised);
    btnCancel.setText(FailOverWizardStr.btnCancel_text);
    btnCancel.setMnemonic((int) FailOverWizardStr.btnCancel_text.charAt(0));
    panelActions.add(btnCancel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
		, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 10), 20, 4));

    // One listener object handles all three buttons by comparing the event source.
    FailOver aFailOver = new FailOver();
    addWindowListener(aFailOver);
    FailOverAction lFailOverAction = new FailOverAction();
    btnCancel.addActionListener(lFailOverAction);
    btnLogin.addActionListener(lFailOverAction);
    btnUpdate.addActionListener(lFailOverAction);
    
    pack();
    pack();
    
    // Runs after the panels exist, because it fills their fields and enables them from the
    // records.
    setButtonState();
  }
 
  
  
  /**
   * Delegates to the superclass; because the dialog is modal, the caller waits here until the
   * dialog is hidden.
   */
  public void show()
  {
     super.show();
  }
  
 
  /**
   * Shared exit path for Cancel, window close, failed validation and a successful update; the
   * dialog is disposed, not just hidden.
   */
  void endDialog()
  {
    setVisible(false);
    dispose();
  }


 /**
  * Forwards the close request only when it comes from this dialog.
  */
 class FailOver extends WindowAdapter {
     public void windowClosing(WindowEvent e) {
         Object object = e.getSource();
         if (object == FailOverPropertiesDialog.this)
            FailOverPropertiesDialog.this.FailOverOptionsDialog_windowClosing(e);
     }
 }
  /** Closes the dialog when the window is closed */
  void FailOverOptionsDialog_windowClosing(WindowEvent e)
  {
    // Any exception thrown while hiding or disposing is ignored, so a close request always returns
    // normally.
    try
    {
        endDialog();
    }
    catch(Exception ex) {}
  } 
 
 /**
  * Dispatches to the matching handler by event source.
  */
 class FailOverAction implements ActionListener {
     public void actionPerformed(ActionEvent e) {
         Object object = e.getSource();
         if (object == btnCancel)
            btnCancel_actionPerformed(e);
         else if (object == btnLogin)
            btnLogin_actionPerformed(e);
         else if (object == btnUpdate)
            btnUpdate_actionPerformed(e);
     }
 }
 void btnCancel_actionPerformed(ActionEvent e)
 {
   // Discards the edits; nothing has been written into the records yet, since only processTask
   // does that.
   endDialog();                                                  
 }

  /**
   * Fills in whichever side is missing: it validates the known server's config, then asks
   * IPStorServerList for the partner's logged-in bridge by name and external name, and takes its
   * failover record. If validation fails the dialog closes. When both bridges are already known
   * neither branch runs, and only the recompute and the refresh below happen.
   */
  void btnLogin_actionPerformed(ActionEvent e)
  {
     // attempt to login to other server
     // other server could be null or one of the servers in the console
     if( m_SANBridgeSecondary == null )
     {
        // Local is primary, make sure to check failover properties
        // check if the server config has good config
        GuiSANBridge guisb = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
        // A bridge without a GUI object skips validation and goes straight to the lookup.
        if (guisb != null )
        {
           if ( !IPStorServerList.validateServerConfig(guisb, null, 3, this, getTitle()) )
           {
              endDialog();
              return;
           }
        }

       // The partner's name and alias come from the local primary record; the result stays null if
       // that server is not logged in.
       m_SANBridgeSecondary = IPStorServerList.getLoggedInServer(m_SANBridgePrimary, m_fop.getSecondaryServer(), m_fop.getGuiExternalName());
       if ( m_SANBridgeSecondary != null )
          m_fos = m_SANBridgeSecondary.getFailoverSecondary();
     }
     else if( m_SANBridgePrimary == null )
     {
        // Local is secondary, make sure to check failover properties
        // check if the server config has good config
        GuiSANBridge guisb = (GuiSANBridge) m_SANBridgeSecondary.getUserObject();
        if (guisb != null )
        {
           if ( !IPStorServerList.validateServerConfig(null, guisb, 3, this, getTitle()) )
           {
              endDialog();
              return;
           }
        }
        // Mirror of the branch above, using the name and alias of the primary server as held in
        // the secondary record.
        m_SANBridgePrimary = IPStorServerList.getLoggedInServer(m_SANBridgeSecondary, m_fos.getPrimaryServer(), m_fos.getGuiExternalName());
        if ( m_SANBridgePrimary != null )
           m_fop = m_SANBridgePrimary.getFailoverPrimary();
     }

     // After a login the reverse records and the mutual flag are recomputed, just as in
     // loadFailOverInfo, but only when the panels were built for a mutual pair.
     if ( panelSANIPProp.m_isMutual )
     {
     if ( m_SANBridgeSecondary != null )
         m_fop2 = m_SANBridgeSecondary.getFailoverPrimary();
     if ( m_SANBridgePrimary != null )
         m_fos2 = m_SANBridgePrimary.getFailoverSecondary();

     // The flag is only ever set to true here; once it is true, setButtonState also refreshes the
     // reversed panels.
     if ( m_fos != null && m_fop2 != null )
         m_isMutual = true;
     else if ( m_fos2 != null && m_fop != null )
         m_isMutual = true;
     }
     
     // Re-enables the buttons and reloads both panels from any records just obtained.
     setButtonState();
  }


  
  // Task processor related variables
   String m_updateErrorMsg = null;
  /**
   * Set by btnUpdate_actionPerformed before the task runs; processTask saves through them.
   */
  GuiSANBridge guisbSecondary = null;
  GuiSANBridge guisbPrimary = null;
  
  // TaskProcessDialog related variables
  TaskProcessDialog m_taskProcessDlg = null;
  /**
   * The list handed to TaskProcessDialog; its single entry carries the code UPDATE_FAILOVER_PROP.
   */
  TaskInfo[]  m_taskInfoList = {
      new TaskInfo(UPDATE_FAILOVER_PROP, null, FailOverWizardStr.updateFailoverOptinsOnServer_text)
  };
  
  /**
   * Called for the update task. It copies panel values into the records, saves the secondary's
   * configuration, then the primary's unless in takeover, and then sends each configuration to its
   * server. It returns 0 on success, and returns -1 after setting m_updateErrorMsg when a save
   * fails; the results of sending the configurations only appear as status lines. The panel keyed
   * by the primary's name feeds the primary pairing, and the panel keyed by the secondary's name
   * feeds the reversed one.
   */
  public int processTask(TaskInfo currentTaskInfo)
  {
     if ( m_SANBridgeSecondary != null )
     {
        // Shows which server is being updated; the step that sends each configuration sets this
        // text again for its own server.
        m_taskProcessDlg.setDialogText(
           Util.formatMessage( FailOverWizardStr.updateFailoverOptinsOnServer_text, m_SANBridgeSecondary.getName(), "\t" )
           );
      }
      
      // perform update according to status from check box
      if ( m_fos != null )
      {
         // Heartbeat and auto recovery belong to the secondary role, so the primary pairing's
         // values go into the secondary's record m_fos.
         int heartbeatInterval = panelSANIPProp.getHeartbeatInterval( m_primaryServerName );
         m_fos.setHeartbeatInterval(heartbeatInterval);

         // A negative value carries a disabled auto recovery, as encoded by getAutoRecovery.
         int autoRecovery = panelSANIPProp.getAutoRecovery( m_primaryServerName );
         m_fos.setAutoRecoveryIn(autoRecovery );
         
         if ( supportQuorumDisk())
         {
          String quorumDiskGuid = panelQuorumDisk.getUpdatedQuorumDiskGuid(m_primaryServerName);
   		  m_fos.setQuorumDisk(quorumDiskGuid);
         }

      }
      // In a mutual pair the secondary server is also a primary, and its self-check interval comes
      // from the reversed panel.
      if ( m_fop2 != null )
      {
         int selfCheckInterval = panelSANIPProp.getSelfCheckInterval( m_secondaryServerName );
         m_fop2.setSelfCheckInterval(selfCheckInterval );

         if ( supportQuorumDisk() )
      {          
   		String quorumDiskGuid = panelQuorumDisk.getUpdatedQuorumDiskGuid(m_secondaryServerName);
		      m_fop2.setQuorumDisk(quorumDiskGuid);
         }

         
      }
      
     
      // The secondary is saved first, and a non-zero result stops the update before the primary is
      // touched.
      if( guisbSecondary.saveConfiguration(0) == 0 )
      {
         // updated Secondary OK!
         // go ahead to perform primary update
         if ( m_isInTakeOverState != true && guisbPrimary != null )
         {
            if ( m_fop != null )
            {
               // The primary's own self-check interval comes from the primary pairing's panel.
               int selfCheckInterval = panelSANIPProp.getSelfCheckInterval( m_primaryServerName );
               m_fop.setSelfCheckInterval(selfCheckInterval );

                if ( supportQuorumDisk() )
              {
          		String quorumDiskGuid = panelQuorumDisk.getUpdatedQuorumDiskGuid(m_primaryServerName);
		      		m_fop.setQuorumDisk(quorumDiskGuid);
         		}

             }
            // The primary server in its secondary role, from the reversed pairing, takes heartbeat
            // and auto recovery from the reversed panel.
            if ( m_fos2 != null )
            {
               int heartbeatInterval = panelSANIPProp.getHeartbeatInterval( m_secondaryServerName );
                  m_fos2.setHeartbeatInterval(heartbeatInterval);

               int autoRecovery = panelSANIPProp.getAutoRecovery( m_secondaryServerName );
               m_fos2.setAutoRecoveryIn(autoRecovery );
               
              if ( supportQuorumDisk())
              {
          		String quorumDiskGuid = panelQuorumDisk.getUpdatedQuorumDiskGuid(m_secondaryServerName);
		      m_fos2.setQuorumDisk(quorumDiskGuid);
         	  }

            }
            
            // The secondary has already been saved when this fails, so the error message names the
            // primary.
            if ( guisbPrimary.saveConfiguration(0) != 0 )
            {
               // primary update failed
               m_updateErrorMsg = FailOverWizardStr.updatePrimaryError_text ;
               return -1;
            }
         }
      }
      else
      {
         // Secondary update failed!
         m_updateErrorMsg = FailOverWizardStr.updateSecondaryError_text;
         return -1;
      }

      // Flag 0 sends the secondary's configuration and flag 1 the primary's; the primary's is
      // skipped in takeover, just like its save.
      if ( m_SANBridgeSecondary != null )
         updateFailoverOptinsOnServer(m_SANBridgeSecondary, 0);
      if ( m_SANBridgePrimary != null && m_isInTakeOverState == false )
         updateFailoverOptinsOnServer(m_SANBridgePrimary, 1);
      
      

      return 0; // success
   }
  
   /**
    * Always returns an empty string; processTask reports failures through m_updateErrorMsg
    * instead.
    */
   public String getErrorMessage(int errorCode)
   {
   	  return "";
  }

  /**
   * Runs the whole update: it checks that both partners are available, validates both configs,
   * opens a transaction on the pair, runs the task dialog and closes the transaction. It then
   * either shows the recorded error and leaves the dialog open for another try, or closes the
   * dialog.
   */
  void btnUpdate_actionPerformed(ActionEvent e)
  {
     int ret = 0;
     
     // The secondary must be present, and the primary too unless in takeover state, otherwise the button does nothing.
     if ( m_SANBridgeSecondary == null || ( m_SANBridgePrimary == null && !m_isInTakeOverState ) )
     {
        // only one server is in the console
        return;
    }
     
     // In takeover only the secondary is saved, so its record and GUI object are required before
     // anything starts.
     if ( m_isInTakeOverState ) //do only if local is in secondary server
     {
        if ( m_SANBridgeSecondary == null || m_fos == null || m_SANBridgeSecondary.getUserObject() == null )
        {
           JOptionPane.showMessageDialog(m_parentFrame, FailOverWizardStr.MissingSeconary_text,
           FailOverWizardStr.FailOverOptionsDialog_title,JOptionPane.ERROR_MESSAGE);
           return;
        }
     }

     // get the GUI objects of both servers
     if (m_SANBridgeSecondary != null)
        guisbSecondary = (GuiSANBridge) m_SANBridgeSecondary.getUserObject();
     if (m_SANBridgePrimary != null)
        guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
    
     // check if the server config has good config
     if ( !IPStorServerList.validateServerConfig(guisbPrimary, guisbSecondary, 3, this, getTitle()) )
     {
        // A failed validation closes the dialog rather than leaving it open.
        endDialog();
        return;
     }
     
     // A non-zero result cancels the update and leaves the dialog open.
     ret = IPStorServerList.beginTransaction(m_SANBridgePrimary, m_SANBridgeSecondary, 60, 3, this, FailOverWizardStr.FailOverOptionsDialog_title);
     if (ret != 0)
        return;

     // clear the error of a previous attempt
     m_updateErrorMsg = null;
     // processTask runs under this dialog and sets m_updateErrorMsg when a save fails.
     m_taskProcessDlg = new TaskProcessDialog(this, FailOverWizardStr.FailOverOptionsDialog_title, this, m_taskInfoList);
     // The transaction is ended after this returns, whether or not the task succeeded.
     m_taskProcessDlg.show();
   	 
     // end transaction
     IPStorServerList.endTransaction(m_SANBridgePrimary, m_SANBridgeSecondary);
    
     // check error
     if ( m_updateErrorMsg != null && m_updateErrorMsg.length() > 0 )
     {
             JOptionPane.showMessageDialog(m_parentFrame, m_updateErrorMsg,
             FailOverWizardStr.FailOverOptionsDialog_title,JOptionPane.ERROR_MESSAGE);
             return;
     }

     // Reached only when no error was recorded.
     endDialog();
  }


  /**
   * Cancel stays enabled. When both bridges are null, as for a taken-over local server, Login is
   * disabled and nothing else changes. Otherwise Login needs exactly one missing bridge. Update
   * needs the secondary with its record, or, outside takeover, either side with its record. Both
   * panels are then reloaded from the bridges.
   */
  private void setButtonState()
  {
      btnCancel.setEnabled(true);
     if ( m_SANBridgeSecondary == null && m_SANBridgePrimary == null )
     {
        btnLogin.setEnabled(false);
        return;
     }

     btnLogin.setEnabled(m_SANBridgeSecondary==null || m_SANBridgePrimary==null );
     if ( m_isInTakeOverState )
     {
         // Only enable update button if the local is in secondary mode
        btnUpdate.setEnabled(m_SANBridgeSecondary != null && m_fos != null);
     }
     else
     {
        // Only enable update button if the gotten server with failover is there
        btnUpdate.setEnabled(
           (m_SANBridgeSecondary != null && m_fos != null) ||
           (m_SANBridgePrimary != null && m_fop != null)
           );
     }

     // always enable the primary server's options for local server
     
     //primary
     SANIPOptionsPanel pnl = panelSANIPProp.getOptionsPanel( m_primaryServerName );
     // In takeover the secondary bridge is passed as the takeover bridge, which disables the
     // self-check field and limits edits to the secondary role.
     pnl.setOptionsState(m_SANBridgePrimary, m_SANBridgeSecondary, (m_isInTakeOverState) ? m_SANBridgeSecondary : null);
     if ( supportQuorumDisk())
     {
         // The quorum panel rereads its disk list and selection.
         SelQuorumDiskPropPanel pnlQ =  panelQuorumDisk.getOptionsPanel(m_primaryServerName);
         pnlQ.refreshPanel();
      }
     //secondary
     if ( m_isMutual )
     {
      // The reversed panel swaps the bridges, so the secondary server is read as a primary.
      pnl = panelSANIPProp.getOptionsPanel( m_secondaryServerName );
       pnl.setOptionsState(m_SANBridgeSecondary, m_SANBridgePrimary, (m_isInTakeOverState) ? m_SANBridgeSecondary : null);
       if ( supportQuorumDisk())
       {
           SelQuorumDiskPropPanel pnlQ =  panelQuorumDisk.getOptionsPanel(m_secondaryServerName);
           pnlQ.refreshPanel();
       }
     }
  }

  /**
   * Fills the bridges, names, aliases and records from the local bridge. A taken-over local server
   * returns at once, leaving the bridges null and the names empty. A local server with a primary
   * record outside takeover is the primary. Any other server, including one in takeover, is
   * treated as the secondary, and its secondary record names the primary. The partner bridge is
   * looked up among logged-in servers and may stay null.
   */
  private void loadFailOverInfo(XSANBridge foBridge)
  {
     // local is in taken over state
     if( foBridge.isInTakenoverState() )
     {
        // ignore!!
         return;
      }
     
     m_isInTakeOverState = foBridge.isInTakeoverState();
     
     if( foBridge.getFailoverPrimary() != null && ! m_isInTakeOverState )
     {
        // local is primary
        m_SANBridgePrimary = foBridge;
        GuiSANBridge guiPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
        m_primaryServerName = m_SANBridgePrimary.getName();
        m_primaryServerAlias = guiPrimary.getHostAlias();
        m_fop = m_SANBridgePrimary.getFailoverPrimary();
        
        // get Secondary
        m_secondaryServerName = m_fop.getSecondaryServer();
        m_secondaryServerAlias = m_fop.getGuiExternalName();
        m_SANBridgeSecondary = IPStorServerList.getLoggedInServer(m_SANBridgePrimary, m_secondaryServerName, m_secondaryServerAlias);
        if( m_SANBridgeSecondary != null )
           m_fos = m_SANBridgeSecondary.getFailoverSecondary();
     }
     else // local is secondary
     {
        m_SANBridgeSecondary = foBridge;
        GuiSANBridge guiSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
        m_secondaryServerName = m_SANBridgeSecondary.getName();
        m_secondaryServerAlias = guiSecondary.getHostAlias();
        m_fos = m_SANBridgeSecondary.getFailoverSecondary();

        // get Primary
        m_primaryServerName = m_fos.getPrimaryServer();
        m_primaryServerAlias = m_fos.getGuiExternalName();
        m_SANBridgePrimary = IPStorServerList.getLoggedInServer(m_SANBridgeSecondary, m_primaryServerName, m_primaryServerAlias);
        if( m_SANBridgePrimary != null )
            m_fop = m_SANBridgePrimary.getFailoverPrimary();
     }

      // The reverse records are read from the opposite bridges: the secondary's primary record and
      // the primary's secondary record.
      if ( m_SANBridgeSecondary != null )
         m_fop2 = m_SANBridgeSecondary.getFailoverPrimary();
      if ( m_SANBridgePrimary != null )
         m_fos2 = m_SANBridgePrimary.getFailoverSecondary();

     // For example, if secondary server B holds a secondary record (m_fos) and also a primary
     // record (m_fop2), the pair is treated as mutual.
     if ( m_fos != null && m_fop2 != null )
         m_isMutual = true;
     else if ( m_fos2 != null && m_fop != null )
         m_isMutual = true;

  }

  /**
   * Styles a text area as wrapped, read-only info text. It is disabled so it takes no input, but
   * it is drawn in the info color, and its selection is hidden against the dialog background.
   */
  private void setTextAreaProperties(JTextArea txtArea, String strText )
  {
      txtArea.setFont( m_infoFont );
      txtArea.setText( strText );
      txtArea.setForeground( m_infoColor );
      txtArea.setEditable( false );
      txtArea.setOpaque( false );
      txtArea.setDisabledTextColor(m_infoColor);
      txtArea.setEnabled( false );
      txtArea.setSelectionColor( this.getBackground() );
      txtArea.setSelectedTextColor( m_infoColor );
      txtArea.setLineWrap(true);
      txtArea.setWrapStyleWord(true);
  }

  /**
   * Places a spinner at grid cell (x, y) spanning w by h, and sets its initial text, digit limit
   * and value range. The minimum size keeps the layout from shrinking it below the data entry
   * size.
   */
  private void setNumericTextField(JPanel panelInfo, FSJSpinner numFld, int maxlen, int MinValue, int MaxValue, int value, int x, int y, int w, int h)
  {
    panelInfo.add(numFld, new GridBagConstraints(x,  y,  w,  h, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    numFld.setBorder(bevelBorderLowered);
    numFld.setText( String.valueOf(value));
    numFld.setMaxLen(maxlen);
    numFld.setMinValue(new Integer(MinValue));
    numFld.setMaxValue(new Integer(MaxValue));
   numFld.setBounds(2,1,TEXTFIELD_WIDTH+5,TEXTFIELD_HEIGHT);
   numFld.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));
  }

   /**
    * Sends the bridge's full configuration XML to its server with the isPrimary flag (1 for
    * primary, 0 for secondary). It commits the GUI object's changes on a 0 reply, and aborts them
    * on any other reply, a null XML or an exception. Without remote XML nothing is sent and
    * success is reported. In every case one status line is added, and the result is true only on a
    * 0 reply.
    */
   public boolean updateFailoverOptinsOnServer(XSANBridge bridge, int isPrimary )
   {
      m_taskProcessDlg.setDialogText(
           Util.formatMessage( FailOverWizardStr.updateFailoverOptinsOnServer_text, bridge.getName(), "\t" )
           );

      GuiSANBridge guisb = (GuiSANBridge) bridge.getUserObject();
   
      // In local XML mode there is nothing to send, so the update counts as done.
      if ( !Global.isRemoteXML )
      {
        boolean isSuccessful = true;
        addUpdateFailoverPropStatus(isSuccessful, guisb);
        return true;
      }

      // Starts as failure, so an exception before the reply leaves -1.
      int ret = -1;
      try
      {
         // first, configure failover options
         String xml = guisb.getEntireXML();
         if (xml != null )
         {
            SetFailoverOptionsArgs args = new SetFailoverOptionsArgs(guisb.getHandle(), isPrimary, xml.getBytes() );
            ret = ((SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCSetFailoverOptions_1(args);
            if ( ret != 0 )
            {
               guisb.abort();
            }
            else
               guisb.commit();
         }
         else
         {
             guisb.abort();
             ret = -1;
         }
      }
      catch(Exception e)
      {
           guisb.abort();
           // The exception is written to standard output; ret stays -1, so a failure is reported
           // below.
           System.out.println( "set failover options on: " + bridge.getName() + " error - " + e.toString() );
      }


      boolean isSuccessful = true;
      if (ret != 0)
      {
        isSuccessful = false;
      }
      addUpdateFailoverPropStatus(isSuccessful, guisb);
      return (ret == 0);
   }
   
   // a grouping panel that always holds a pair of option panels, one per server
   protected class BaseGroupPanel extends  JPanel 
   {
      /**
       * Holds two option panels, one per direction, with only one in the Center at a time; in a
       * mutual pair a combo at the top switches between them. Subclasses fill primaryOptionsPanel,
       * secondaryOptionsPanel and currentOptionsPanel after this constructor runs.
       */
      JPanel panelServers = null;
      JLabel lblServers = null;
      JComboBox comboServers = null;
      
      protected String m_primaryServer = null;
      protected String m_secondaryServer = null;
      protected boolean m_isMutual = false;
      
      protected JPanel primaryOptionsPanel = null;
      protected JPanel secondaryOptionsPanel = null;
      /**
       * The panel currently added to the Center; switchPanel swaps it.
       */
      protected JPanel currentOptionsPanel = null;


      
      protected BaseGroupPanel(String primaryServer, String secondaryServer, boolean isMutual)
      {
         m_primaryServer = primaryServer;
         m_secondaryServer = secondaryServer;
         m_isMutual = isMutual;
         
          // Setting layout to this panel
          setLayout(new BorderLayout());
          
          int row = 0;
          // Non-mutual panels get no combo, so comboServers stays null and only the primary panel
          // is ever shown.
          if ( m_isMutual )
          {
              panelServers = new JPanel();
              panelServers.setLayout( new GridBagLayout() );
              lblServers = new JLabel();
              lblServers.setText(FailOverWizardStr.FailoverServers_text);
              panelServers.add(lblServers,  new GridBagConstraints(0,  row,  1,  1, 0.0, 0.0
                 , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 25+0, 0, 0), 0, 8));
              comboServers = new JComboBox();
              // Index 0 is the primary pairing and index 1 the reversed one; setCurrentPanel
              // relies on this order.
              comboServers.addItem(m_primaryServer + " / " + m_secondaryServer);
              comboServers.addItem( m_secondaryServer + " / " + m_primaryServer);
              comboServers.setSelectedIndex(0);
              panelServers.add(comboServers,  new GridBagConstraints(1,  row++,  1,  1, 1.0, 0.0
                 , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 4, 0, 25), 0, 0));

              comboServers.addItemListener(new ItemListener() {
                  public void itemStateChanged(ItemEvent e) {
                      // A selection change fires a deselect and a select event; only the select
                      // triggers the swap, so the panel toggles once.
                      if (e.getStateChange() == ItemEvent.DESELECTED) {
                          return;
                      }
                      switchPanel();
                  }
              });
              
              add("North", panelServers );
          }
      }
      
      /**
       * Toggles the Center between the two panels and records the side in the dialog-wide
       * m_isPrimaryPanel. Each call must follow exactly one combo change, which holds because the
       * combo has only two entries.
       */
      void switchPanel()
      {
          if ( currentOptionsPanel!= null && currentOptionsPanel == primaryOptionsPanel)
          {
              //switch to secondary
              this.remove(primaryOptionsPanel);
              add("Center", secondaryOptionsPanel );
              currentOptionsPanel = secondaryOptionsPanel;
              m_isPrimaryPanel = false;
          }
          else
          {
              //switch to primary
              this.remove(secondaryOptionsPanel);
              add("Center", primaryOptionsPanel );
              currentOptionsPanel = primaryOptionsPanel;
              m_isPrimaryPanel = true;
          }
          
          // Revalidation is deferred to the event queue, so the swapped panel is laid out and
          // painted after the current event finishes.
          SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                  currentOptionsPanel.setVisible(true);
                  currentOptionsPanel.repaint();
                  BaseGroupPanel.this.invalidate();
                  BaseGroupPanel.this.validate();
              }
          } );
      } 

      //call from TAB to set the current active panel
      void setCurrentPanel()
      {
          // Brings this tab to the side last chosen on the other tab. For a non-mutual panel the
          // flag stays true and the primary panel is current, so this returns before the null
          // combo is touched. Selecting the other index fires the combo listener, which calls
          // switchPanel.
          if ( m_isPrimaryPanel )
          {
              if ( currentOptionsPanel == primaryOptionsPanel )
                  return; // do nothing already the same panel
          }
          else
          {
              if ( currentOptionsPanel == secondaryOptionsPanel )
                  return; // do nothing already the same panel
          }
          
          // switch server, which will switch panel
          comboServers.setSelectedIndex( m_isPrimaryPanel ? 0: 1 );
          
      }
      
      /**
       * Looks up a panel by server name. Any name other than the secondary's, or any name in a
       * non-mutual pair, maps to the primary panel; for example, in a non-mutual pair with
       * secondary B, getBasePanel("B") returns the primary panel.
       */
      protected JPanel getBasePanel(String serverName)
      {
         if ( m_isMutual && serverName.equals(m_secondaryServer))
         {
             return secondaryOptionsPanel;
         }
         return primaryOptionsPanel;
      }
   }
   
   // the Failover Options (Self Check Interval, Heartbeat Interval, and Auto Recovery)
   protected class SANIPOptionsGroupPanel extends BaseGroupPanel
   {
      /**
       * The combo is built in the base constructor, and then the option panels.
       */
      protected SANIPOptionsGroupPanel(String primaryServer, String secondaryServer, boolean isMutual)
      {
         super( primaryServer, secondaryServer, isMutual );
         createOptionPanels();
      }
      
      protected void createOptionPanels()
      {
         // The primary pairing shows first; the reversed panel is created only for a mutual pair
         // and stays out of the layout until it is switched in.
         primaryOptionsPanel = new SANIPOptionsPanel(m_primaryServer, m_secondaryServer);
         add("Center", primaryOptionsPanel );
         currentOptionsPanel = primaryOptionsPanel;
         if ( m_isMutual )
         {
             secondaryOptionsPanel = new SANIPOptionsPanel(m_secondaryServer, m_primaryServer);
         }
      }
      
      /**
       * Casts the base lookup; the accessors below return 0 or do nothing when it yields null.
       */
      protected SANIPOptionsPanel getOptionsPanel(String serverName)
      {
         SANIPOptionsPanel pnl = (SANIPOptionsPanel) super.getBasePanel( serverName );
         
         return pnl;
      }

      protected void setSelfCheckInterval(String serverName, int seconds)
      {
         SANIPOptionsPanel pnl = getOptionsPanel( serverName );
         if ( pnl != null )
         {
            pnl.setSelfCheckInterval(seconds);
         }
      }
      
      protected int getSelfCheckInterval(String serverName)
      {
         SANIPOptionsPanel pnl = getOptionsPanel( serverName );
         if ( pnl != null )
         {
            return pnl.getSelfCheckInterval();
         }
         return 0;
      }
      
      protected void enableSelfCheckInterval(String serverName, boolean bEnable)
      {
         SANIPOptionsPanel pnl = getOptionsPanel( serverName );
         if ( pnl != null )
         {
            pnl.enableSelfCheckInterval(bEnable);
         }
      }
      
      protected void setAutoRecovery(String serverName, int seconds)
      {
         SANIPOptionsPanel pnl = getOptionsPanel( serverName );
         if ( pnl != null )
         {
            pnl.setAutoRecovery( seconds );
         }

      }
      
      protected int getAutoRecovery(String serverName)
      {
         SANIPOptionsPanel pnl = getOptionsPanel( serverName );
         if ( pnl != null )
         {
            return pnl.getAutoRecovery();
         }
         return 0;
 
      }
      
      protected void enableAutoRecovery(String serverName, boolean bEnable)
      {
         SANIPOptionsPanel pnl = getOptionsPanel( serverName );
         if ( pnl != null )
         {
            pnl.enableAutoRecovery( bEnable );
         }
      }
      
      protected void setHeartbeatInterval(String serverName, int seconds)
      {
         SANIPOptionsPanel pnl = getOptionsPanel( serverName );
         if ( pnl != null )
         {
            pnl.setHeartbeatInterval( seconds );
         }

      }

      protected int getHeartbeatInterval(String serverName)
      {
         SANIPOptionsPanel pnl = getOptionsPanel( serverName );
         if ( pnl != null )
         {
            return pnl.getHeartbeatInterval();
         }
         return 0;
 
      }
  
   }
   
   // the Failover Options (Self Check Interval, Heartbeat Interval, and Auto Recovery)
   protected class SANIPOptionsPanel extends   JPanel
   {
      // Miscellaneous panel for GUI element
      JLabel  lblSubTitle = new JLabel();
      JLabel  lblPrimaryServer = new JLabel();
      JLabel  lblSecondaryServer = new JLabel();
      JCheckBox chkboxAutoRecovery = new JCheckBox();
      FSJSpinner numFldAutoRecovery = new FSJSpinner();
      JLabel lblSeconds1 = new JLabel();
      JLabel lblheartbeatInterval = new JLabel();
      FSJSpinner  numFldHeartbeatInterval = new FSJSpinner();
      JLabel lblSeconds2 = new JLabel();
      JLabel lblSelfCheckInterval = new JLabel();
      FSJSpinner numFldSelfCheckInterval = new FSJSpinner();
      JLabel lblSeconds3 = new JLabel();

      
      
      /**
       * These server names are used only for the labels; the panel keeps no link to the records.
       */
      String m_primaryServer = null;
      String m_secondaryServer = null;
      int m_autoRecovery = 0;
      int m_heartbeatInterval = 0;
      
      
      /**
       * Lays out a sub-title, then the primary's self-check row, then the secondary's heartbeat
       * and auto-recovery rows, each with a seconds label in column 2.
       */
      protected SANIPOptionsPanel(String primaryServer, String secondaryServer)
      {
         m_primaryServer = primaryServer;
         m_secondaryServer = secondaryServer;
         int row = 0;
       
         //--------------------------------------------------------------------------
         // Options page
         this.setBorder(etchedBorderLowered);
         setLayout( new GridBagLayout() );
         lblSubTitle.setText(FailOverWizardStr.lblSubTitleFailOverOptions_text + m_primaryServer + FailOverWizardStr.and_text + secondaryServer);
         this.add(lblSubTitle,  new GridBagConstraints(0,  row++,  6,  1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 25+0, 0, 0), 0, 8));
         lblSubTitle.setForeground( m_instructionColor );
         lblSubTitle.setFont( m_instructionFont );
         lblSubTitle.setOpaque( false );
         

         //--------------------------------------------------------------------------
         // Self Check
         lblPrimaryServer.setText( FailOverWizardStr.lblPrimaryServerSetting_text + m_primaryServer );
         this.add(lblPrimaryServer,  new GridBagConstraints(0,  row++,  6,  1, 0.0, 0.0
             , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 25+10, 0, 0), 0, 4));
         lblPrimaryServer.setForeground( m_infoColor );
         lblPrimaryServer.setFont(m_infoFont);
         lblPrimaryServer.setOpaque( false );
         lblSelfCheckInterval.setText( FailOverWizardStr.lblSelfCheckInterval_text );
         this.add(lblSelfCheckInterval,  new GridBagConstraints(0,  row,  1,  1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 25+25, 0, 0), 0, 2));
         lblSelfCheckInterval.setForeground( m_instructionColor );
         lblSelfCheckInterval.setFont( m_instructionFont );
         // Self-check interval: 1 to 999 seconds, default 5.
         setNumericTextField(this,numFldSelfCheckInterval,MAX_INTERVAL_LEN,1,MAX_INTERVAL,5,1, row,1,1);
         lblSeconds2.setText( CommonStr.seconds_text );
         this.add(lblSeconds2,  new GridBagConstraints(2,  row++,  1,  1, 0.0, 0.0
             , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

         //--------------------------------------------------------------------------
         // Secondary heart beat
         lblSecondaryServer.setText( FailOverWizardStr.lblSecondaryServerSetting_text + m_secondaryServer );
         this.add(lblSecondaryServer,  new GridBagConstraints(0,  row++,  6,  1, 0.0, 0.0
             , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 25+10, 0, 0), 0, 4));
         lblSecondaryServer.setForeground( m_infoColor );
         lblSecondaryServer.setFont(m_infoFont );
         lblSecondaryServer.setOpaque( false );
         lblheartbeatInterval.setText(FailOverWizardStr.lblHeartbeatInterval_text);
         this.add(lblheartbeatInterval,  new GridBagConstraints(0,  row,  1,  1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 25+25, 0, 0), 0, 2));
         lblheartbeatInterval.setForeground( m_instructionColor );
         lblheartbeatInterval.setFont( m_instructionFont );

         // Heartbeat interval: 5 to 999 seconds, default 5.
         setNumericTextField(this,numFldHeartbeatInterval,MAX_INTERVAL_LEN,5,MAX_INTERVAL,5,1, row,1,1);
         lblSeconds1.setText( CommonStr.seconds_text );
         this.add(lblSeconds1,  new GridBagConstraints(2,  row++,  1,  1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         
         //--------------------------------------------------------------------------
         // Auto Recovery 
         chkboxAutoRecovery.setText( FailOverWizardStr.chkboxAutoRecovery_text );
         // Starts checked, to match the enabled default of the field beside it.
         chkboxAutoRecovery.setSelected(true);
         this.add(chkboxAutoRecovery,  new GridBagConstraints(0,  row,  1,  1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 25+25, 0, 0), 0, 2));

         // Auto recovery: 0 to 999 seconds, default 5; when the value is read back, its sign
         // carries the checkbox state.
         setNumericTextField(this,numFldAutoRecovery,MAX_INTERVAL_LEN,0,MAX_INTERVAL,5,1, row,1,1);
         lblSeconds3.setText( CommonStr.seconds_text );
         // Weight 1.0 on column 2 takes the spare width and keeps the rows to the left.
         this.add(lblSeconds3,  new GridBagConstraints(2,  row++,  1,  1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         

         
         //--------------------------------------------------------------------------
         // some extra space at the bottom
         JLabel lbldummy = new JLabel();
         lbldummy.setText(" ");
         // Vertical weight 1.0 takes the spare height and keeps the rows at the top.
         this.add(lbldummy, new GridBagConstraints(0, row, 2, 1, 0.0, 1.0
             ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
             
         //--------------------------------------------------------------------------
         // Listeners
         chkboxAutoRecovery.addActionListener( new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               // Unchecking disables the field but keeps its number, which getAutoRecovery then
               // negates.
               numFldAutoRecovery.setEnabled(chkboxAutoRecovery.isSelected());
            }
         });

      }
          
      /**
       * Sets enablement from which records exist and loads their values into the fields:
       * bridgePrimary supplies the self-check interval, and bridgeSecondary the heartbeat and auto
       * recovery. With a takeover bridge, self-check is always disabled. The secondary fields open
       * only if the takeover bridge is this panel's secondary by name, holds a secondary record
       * and has write access. Without write access the fields keep their current values.
       */
      protected void setOptionsState(XSANBridge bridgePrimary, XSANBridge bridgeSecondary, XSANBridge takeoverBridge)
      {
         XFailoverSecondary fos = null;
         if ( bridgeSecondary != null )
            fos = bridgeSecondary.getFailoverSecondary();
         XFailoverPrimary fop = null;
         if ( bridgePrimary != null )
            fop = bridgePrimary.getFailoverPrimary();
         
         
         if ( takeoverBridge != null )
         {
             boolean gotWriteAccess = false; 
             GuiSANBridge guisbTakeover= (GuiSANBridge) takeoverBridge.getUserObject();
             gotWriteAccess = guisbTakeover.getHasWriteAccess();
             boolean isPrimary = false;
             if ( bridgePrimary != null && takeoverBridge.getName().equals(bridgePrimary.getName()) &&
                  bridgePrimary.getFailoverPrimary() != null )
                 isPrimary = true;
              boolean isSecondary = false;
             if ( bridgeSecondary != null && takeoverBridge.getName().equals(bridgeSecondary.getName()) &&
                  bridgeSecondary.getFailoverSecondary() != null )
                 isSecondary = true;
                
               numFldSelfCheckInterval.setEnabled( false);
               numFldHeartbeatInterval.setEnabled( isSecondary && gotWriteAccess );
               chkboxAutoRecovery.setEnabled(isSecondary && gotWriteAccess);
               // The auto-recovery field also needs its checkbox checked.
               numFldAutoRecovery.setEnabled(isSecondary && gotWriteAccess && chkboxAutoRecovery.isSelected());
               if ( gotWriteAccess != true )
                   return; // no write access, leave the field values as they are
          }
          else
          {
            // Outside takeover, each field opens when the record it edits exists.
            numFldSelfCheckInterval.setEnabled( fop != null );
            
            boolean bEnabled = fos != null;
            numFldHeartbeatInterval.setEnabled( bEnabled );
            chkboxAutoRecovery.setEnabled(bEnabled);
            numFldAutoRecovery.setEnabled(bEnabled && chkboxAutoRecovery.isSelected());
               
            // With no records, the constructor's defaults stay in the fields.
            if ( fop == null && fos == null )
              return;
               
          }
          
          if ( fop != null )
          {
             numFldSelfCheckInterval.setText(String.valueOf(fop.getSelfCheckInterval()));
          }
          
          if ( fos != null )
          {
            numFldHeartbeatInterval.setText(String.valueOf(fos.getHeartbeatInterval()));
            // A non-negative value means enabled with that many seconds, and a negative value
            // means disabled. A magnitude above 999 is folded: -1005 gives tmp 1005, then 5, so
            // -5, which shows 5 with the checkbox cleared.
            int autoRecovery = fos.getAutoRecoveryIn();
            if ( autoRecovery < 0)
            {
            int tmp = autoRecovery * -1;
            if ( tmp > MAX_INTERVAL )
            {
               tmp = tmp - 1000;
                   autoRecovery = -tmp;
              }
           }

           if ( autoRecovery < 0 )
           {
                  numFldAutoRecovery.setText(String.valueOf(autoRecovery * -1));
                  // When disabled, the field shows the magnitude but stays greyed out.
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
      
      protected String getPrimaryServer()
      {
         return m_primaryServer;
      }
      
      protected void setSelfCheckInterval(int seconds)
      {
         numFldSelfCheckInterval.setText( String.valueOf( seconds ) );
      }
      
      protected int getSelfCheckInterval()
      {
         return Integer.parseInt( numFldSelfCheckInterval.getText() );
      }
      
      protected void enableSelfCheckInterval(boolean bEnable)
      {
        numFldSelfCheckInterval.setEnabled( bEnable );
      }
      
      /**
       * Uses the same decoding as setOptionsState: 30 shows 30 checked, -30 shows 30 unchecked and
       * disabled, and -1030 folds to -30.
       */
      protected void setAutoRecovery(int seconds)
      {
         int autoRecovery = seconds;
           if ( autoRecovery < 0 )
         {
               int tmp = autoRecovery * -1;
               if ( tmp > MAX_INTERVAL )
            {
               tmp = tmp - 1000;
               autoRecovery = -tmp;
              }
        }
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
      
      /**
       * Encodes the checkbox state into the sign; for example, 30 with the box cleared returns
       * -30. Integer.parseInt throws if the field text is not a whole number.
       */
      protected int getAutoRecovery()
      {
          int autoRecoverySetting = Integer.parseInt( numFldAutoRecovery.getText() );
              // a negative value means auto recovery is disabled
              if ( chkboxAutoRecovery.isSelected() != true )
                       autoRecoverySetting = autoRecoverySetting * -1;
          
          return autoRecoverySetting;
      }
      
      /**
       * The field is enabled only while the checkbox is both enabled and checked.
       */
      protected void enableAutoRecovery(boolean bEnable)
      {
        chkboxAutoRecovery.setEnabled(bEnable);
        numFldAutoRecovery.setEnabled(chkboxAutoRecovery.isEnabled() && chkboxAutoRecovery.isSelected());
      }
      
      protected void setHeartbeatInterval(int seconds)
      {
         numFldHeartbeatInterval.setText( String.valueOf( seconds ) );
      }
      
      protected int getHeartbeatInterval()
      {
         return Integer.parseInt( numFldHeartbeatInterval.getText() );
      }
      
      protected void enableHeartbeatInterval(boolean bEnable)
      {
        numFldHeartbeatInterval.setEnabled( bEnable );       
      }
   }
   
   /**
    * Adds a status line for guisb that names both servers, joined by a tab to match
    * Util.formatMessage's tab separator. The level is 0 on success and 2 on failure. Nothing is
    * added if a name or guisb is null.
    */
   void addUpdateFailoverPropStatus(boolean isSuccessful, GuiSANBridge guisb) {
      if ( m_primaryServerName == null || m_secondaryServerName == null || guisb == null )
         return;
      if ( isSuccessful )
         ((IConsoleFrame)Global.frame).addStatusInfo(guisb,
          Util.formatMessage(FailOverWizardStr.UpdateFailoverPropStatusSuccessful_text,
          (m_primaryServerName + "\t" + m_secondaryServerName),"\t"), 0);
      else
         ((IConsoleFrame)Global.frame).addStatusInfo(guisb,
          Util.formatMessage(FailOverWizardStr.UpdateFailoverPropStatusFailed_text,
          (m_primaryServerName + "\t" + m_secondaryServerName),"\t"), 2);
   }

    /**
     * Quorum disk tab, with the same two-panel switching as the options tab and one quorum disk
     * chooser per direction.
     */
    protected class QuorumDiskGroupPanel extends BaseGroupPanel
   {
      protected QuorumDiskGroupPanel(String primaryServer, String secondaryServer, boolean isMutual)
      {
         super( primaryServer, secondaryServer, isMutual );
         createOptionPanels();
      }
      
      protected void createOptionPanels()
      {
         // Built from the dialog's bridges as they are at construction; the reversed panel is
         // marked as secondary.
         primaryOptionsPanel = new SelQuorumDiskPropPanel(m_SANBridgePrimary);
         add("Center", primaryOptionsPanel );
         currentOptionsPanel = primaryOptionsPanel;
         if ( m_isMutual )
         {
             secondaryOptionsPanel = new SelQuorumDiskPropPanel(m_SANBridgeSecondary, true);
         }
      }
      
      protected SelQuorumDiskPropPanel getOptionsPanel(String serverName)
      {
         SelQuorumDiskPropPanel pnl = (SelQuorumDiskPropPanel) super.getBasePanel( serverName );
         
         return pnl;
      }
      /**
       * Used by processTask; resolves the panel by name in the same way as getOptionsPanel.
       */
      protected String getUpdatedQuorumDiskGuid(String serverName)      
      {
         SelQuorumDiskPropPanel pnl = (SelQuorumDiskPropPanel) super.getBasePanel( serverName );
         
         return pnl.getUpdatedQuorumDiskGuid();
       }
    }

   protected class SelQuorumDiskPropPanel extends SelQuorumDiskPanel
   {
       /**
        * The bridge whose disks are offered. m_quorumDisks holds its candidate devices,
        * m_quorumDiskList the table rows built from them, and m_quorumDiskRow the row of its
        * current quorum disk.
        */
       XSANBridge            m_SANBridge     = null;
       Vector                m_quorumDisks   = null;
       Vector                m_quorumDiskList   = null;
       int                   m_quorumDiskRow = 0;

      

      /**
       * Panel for the primary pairing, made visible at once.
       */
      public SelQuorumDiskPropPanel(XSANBridge bridge)
      {
         super( false, FailOverPropertiesDialog.this, false); 
         m_SANBridge = bridge;
         this.setVisible(true);
      }
      
     /**
      * isSecondary is passed through to SelQuorumDiskPanel.
      */
     public SelQuorumDiskPropPanel(XSANBridge bridge, boolean isSecondary)
      {
         super( false, FailOverPropertiesDialog.this, isSecondary); 
          m_SANBridge = bridge;
      }

     /**
      * Both name getters return this panel's own bridge name.
      */
     public String getPrimaryServerName()
     {
         return m_SANBridge.getName();  // this is my primary server 
     }
       
     public String getSecondaryServerName()
     {
         return m_SANBridge.getName();   // this is my primary server 
     }
     
     /**
      * Loads on the first call and returns the cached rows afterwards; isPrimary is not used.
      */
     public Vector getAvailQuorumDisks(boolean isPrimary)
     {
         loadQuorumDisks();
         return m_quorumDiskList;
     }

     /**
      * Meaningful after getAvailQuorumDisks has loaded the list; until then it is 0.
      */
     public int getSelectedQuorumRow(boolean isPrimary)
     {
        return m_quorumDiskRow;
     }

     //private and helper functions
      Vector setQuorumDisks(Vector quorumPDs) 
      {
      	  // Builds one table row per non-null device: name, SCSI address, size in MB, sector count
      	  // and sector size. Null entries are skipped.
      	  Vector diskList = new Vector();
         for ( int i = 0; i < quorumPDs.size(); i ++)
         {

            XPhysicalDev xpd = (XPhysicalDev)quorumPDs.elementAt( i );
            if ( xpd != null )
            {
               Vector row = new Vector();
                 row.add( xpd.getName() );
                 row.add( xpd.getSCSIAddressStr() );
                 row.add(new Long(WizardUtil.toMB(xpd.getSize())));
                 row.add(new Long(xpd.getSectors()));
                 row.add(new Integer( xpd.getSectorSize() ));
                 
                 diskList.add( row );
             }
         }
          
          return diskList;
      }
      
      /**
       * Index in m_quorumDisks of the device with a matching GUID. It is 0 when the list or the
       * GUID is null, or when nothing matches, so the first disk is preselected.
       */
      int findQuorumDiskRow(String quorumDiskGuid )
      {
          if ( m_quorumDisks == null  || quorumDiskGuid == null)
              return 0;
          
           for ( int i = 0; i < m_quorumDisks.size(); i ++)
           {
              XPhysicalDev xpd = (XPhysicalDev)m_quorumDisks.elementAt( i );
              if ( xpd != null  && xpd.getGuid().equals(quorumDiskGuid) )
                  return i;
           }
         
          return 0;
       }
       
      void loadQuorumDisks()
      {
          // Cached after the first load that yields a list.
          if ( m_quorumDiskList != null )
              return;
          
          if ( m_quorumDisks == null )
             m_quorumDisks = m_SANBridge.getPhysicalDevsForQuorum();
          if ( m_quorumDisks != null )
          {    
              m_quorumDiskList = setQuorumDisks(m_quorumDisks);
              if ( m_quorumDiskList != null )
              {
                 // The current quorum disk is read from this bridge's primary record.
                 m_quorumDiskRow = findQuorumDiskRow( m_SANBridge.getFailoverPrimary().getQuorumDisk() );
              }
          }
      }
      
      /**
       * Compares the base panel's current selection with the row found at load time.
       */
      boolean isQuorumDiskChanged()
      {
          return getUpdatedQuorumRow() != m_quorumDiskRow;
      }
      
      /**
       * Returns the GUID for the chosen row, the current GUID when no row is chosen, or an empty
       * string for a null device entry.
       */
      String getUpdatedQuorumDiskGuid()
      {
         int newRow = getUpdatedQuorumRow();
         // With no row chosen, the current quorum disk stays.
         if (newRow < 0)
            return m_SANBridge.getFailoverPrimary().getQuorumDisk();
         // The chosen row is used directly as an index into m_quorumDisks.
         XPhysicalDev xpd = (XPhysicalDev)m_quorumDisks.elementAt(newRow);
         
         return (xpd == null) ? "" : xpd.getGuid();
      }
  }


   /**
    * Asks the primary bridge first and falls back to the secondary, skipping any bridge the
    * GuiUtil check excludes; returns false when neither qualifies.
    */
   boolean supportQuorumDisk()
   {
   
       if ( m_SANBridgePrimary != null && !GuiUtil.isEMC((GuiSANBridge)m_SANBridgePrimary.getUserObject()) )
          return  m_SANBridgePrimary.supportQuorumDisk();
       if ( m_SANBridgeSecondary != null && !GuiUtil.isEMC((GuiSANBridge)m_SANBridgeSecondary.getUserObject()) )
          return  m_SANBridgeSecondary.supportQuorumDisk();
      
       return false;
  }


    /**
     * The help anchor depends on the selected tab; any other component gets null.
     */
    public String contextHelpURL()
    {
       Component comp = failoverPropertyTabbedPane.getSelectedComponent();
       if (comp == panelSANIPProp)
          return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#8111119";
       if (comp == panelQuorumDisk)
          return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#8111114";
       return null;
    }
    
    /**
     * Listens to its own tab changes and tells the newly selected group panel to show the side
     * last chosen.
     */
    class FailoverPropTabbedPane extends JTabbedPane implements ChangeListener {
      
       public FailoverPropTabbedPane() {
           addChangeListener( this );
      }
        public void stateChanged(ChangeEvent e) {
           // Both tabs hold BaseGroupPanel subclasses, so this cast holds for every tab added in
           // the constructor.
           BaseGroupPanel pnl = (BaseGroupPanel)getSelectedComponent();
           if ( pnl != null )
           {
              pnl.setCurrentPanel();
           }
        }

        
    }   
}
