/*
 * Modal dialog for editing the Active Directory account (user name, password and bind point)
 * stored in a NAS configuration. Construction decodes the current credentials from the config
 * cookie and splits the site string into primary and backup servers. It then asks the primary
 * server over RPC whether it is a Microsoft AD, and adds the account panel only if it is. OK
 * validates the panel, checks the new credentials by browsing OUs inside a TaskProcessDialog, then
 * writes the new cookie and bind point into the config and pushes the whole NAS XML in a
 * transaction. Global.lastOperation records the outcome.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.NASAdConn;
import com.rennonix.ipsan.rpc.NASAdInfoRes;
import com.rennonix.ipsan.rpc.NASAdSiteArgs;
import com.rennonix.ipsan.rpc.NASBrowseOuArgs;
import com.rennonix.ipsan.rpc.NASBrowseOuRes;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.nasinitial.NASInitialADUserPanel;
import com.rennonix.ipsan.console.wizard.nasinitial.NasInitialStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.Cookie;
import com.rennonix.ipsan.util.UUEncode;
import com.rennonix.ipsan.xmlconfig.NFsdsFilter;
import com.rennonix.ipsan.xmlconfig.NFsdsFilterList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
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
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class NASUpdateUserAccountDialog extends FSJDialog
{
        //constants
    public static final int DEFAULT_WIDTH               = 550;
    public static final int DEFAULT_HEIGHT              = 480;
    static final int DEFAULT_BTN_PANEL_HEIGHT           = 50;
    static final int PANEL_MARGIN                       = 10;
    static final int TEXTFIELD_WIDTH                    = 50;
    static final int NUMERICFIELD_WIDTH                 = 20;
    static final int DEFAULT_HEADING_HEIGHT             = 58;
    static final int DEFAULT_TAB_PANEL_WIDTH            = 530;
    static final int DEFAULT_TAB_PANEL_HEIGHT           = 322; 
    /**
     * Negative result codes for saveDataSourceNotFirstTime; of these, the shown code returns only
     * ERROR_START_TRANSACTION and ERROR_SET_CONFIG_PRIMARY.
     */
    static final int ERROR_SET_MODE_PRIMARY             = -1001;
    static final int ERROR_SET_CONFIG_PRIMARY           = -1002;
    static final int ERROR_JOIN_DOMAIN_PRIMARY          = -1003;
    static final int ERROR_CHANGE_AUTH_PRIMARY          = -1004;
    static final int ERROR_SET_MODE_SECONDARY           = -1011;
    static final int ERROR_SET_CONFIG_SECONDARY         = -1012;
    static final int ERROR_JOIN_DOMAIN_SECONDARY        = -1013;
    static final int ERROR_CHANGE_AUTH_SECONDARY        = -1014;
    static final int ERROR_START_TRANSACTION            = -1100; 
    static final int ERROR_JOIN_DOMAIN               = -1101;
    static final int ERROR_LIGIN_SECONDARY           = -2000
                                                     ;
  BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
  BevelBorder bevelBorderRaised  = new BevelBorder(BevelBorder.RAISED);
  EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    ActionHeaderPanel panelHeading = null;
    JTabbedPane m_nasUpdateUserAccountTabbedPane = new JTabbedPane();
    JPanel  panelActions = new JPanel();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();

    NASInitialADUserPanel m_nasInitialADUserPanel = null;

    private Frame m_parentFrame = null;
    XSANBridge  m_xsb = null;
    private NNASConfig m_nnc = null;
    /**
     * The original values are loaded by getDefaultValues; the new ones start equal to them and are
     * replaced from the panel when OK is pressed.
     */
    private String m_originalADUser;
    private String m_originalADPasswd;
    private String m_origADBindPoint;
    private String m_newADUser;
    private String m_newADPasswd;
    private String m_newADBindPoint;
    private String m_originalAuthServer;
    private String m_originalBackAuthServer;
    /**
     * Filled by getNASAdInfoRPC and handed to the account panel as its default data.
     */
    private NASAdInfoRes m_AdInfo = null;
    /**
     * Names of the AD filters present in the config when the dialog opened; filled by
     * getDefaultValues.
     */
    private Vector m_originalOU = new Vector();
    /**
     * Set by getActiveDirOUEntries whenever it returns null; read by the OU check and by the error
     * dialog after a failed authentication.
     */
    private int m_lastError;
   
 
    Font m_font = new Font("Dialog", Font.PLAIN, 12);
    Font m_boldfont = new Font("Dialog", Font.BOLD, 12);
    Color m_textColor = Color.black; 

    /**
     * The only task run by the progress dialog; AuthenticateProcessor stores the OU check result
     * in its m_nStatus, and btnOk_actionPerformed reads it afterwards.
     */
    TaskInfo m_taskInfoList[] = new TaskInfo[]
    { 
        new TaskInfo(1, null, NasInitialStr.ADU_AuthenticateUser)
    };
    
    /**
     * Becomes true only after saveDataSourceNotFirstTime has pushed the config successfully.
     */
    boolean m_resyncNeeded = false;

    public NASUpdateUserAccountDialog(Frame  parentF, NNASConfig nnc, XSANBridge sanBridge)
    {
        // The true flag makes the dialog modal.
        super(parentF, true);

        m_parentFrame = parentF;
        m_nnc = nnc;
        m_xsb = sanBridge;

        initDialog();
    }

    void initDialog()
    {
        // Must run before the panel is built, because the AD query below uses m_originalAuthServer
        // and the panel defaults use the decoded user, password and bind point.
        getDefaultValues();

        setResizable(true);
        setTitle(getTitle());
        this.getContentPane().setLayout( new BorderLayout());
        this.setSize(DEFAULT_WIDTH,DEFAULT_HEIGHT);
        this.setVisible(false);

        panelHeading = new ActionHeaderPanel("",
                                             "",
                                             "",
                                             new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT),
                                             null);
        this.getContentPane().add(panelHeading, BorderLayout.NORTH);
        panelHeading.setHeading(getHeading());
        panelHeading.setSubHeading(getSubHeading());

        // Initialize the tab panel
        m_nasUpdateUserAccountTabbedPane.setBorder(new EmptyBorder(new Insets(4,4,4,4)));
        this.getContentPane().add(m_nasUpdateUserAccountTabbedPane, BorderLayout.CENTER);

        panelActions.setLayout(new GridBagLayout());
        panelActions.setBorder(new EmptyBorder(new Insets(1,4,1,4)));
        panelActions.setBounds(PANEL_MARGIN, m_nasUpdateUserAccountTabbedPane.getHeight()+PANEL_MARGIN, DEFAULT_WIDTH-30, DEFAULT_BTN_PANEL_HEIGHT);
        this.getContentPane().add(panelActions, BorderLayout.SOUTH);

        btnOk.setBorder(bevelBorderRaised);
        btnOk.setText(CommonStr.btnOk_text);
        btnOk.setMnemonic((int) WizardStr.HotZonePolicyDialog_Mnemonic_btnOk.charAt(0));
        panelActions.add(btnOk,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                                                        GridBagConstraints.NONE,   new Insets(10, 0, 10, 0), 54, 6));

        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setText(CommonStr.btnCancel_text);
        btnCancel.setMnemonic((int) WizardStr.HotZonePolicyDialog_Mnemonic_btnCancel.charAt(0));
        panelActions.add(btnCancel,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                                        GridBagConstraints.NONE,   new Insets(10, 9, 10, 0), 44, 6));

	// The RPC query runs during construction; on an error code or a non-Microsoft server a message
	// is shown and no panel is created, so m_nasInitialADUserPanel stays null and OK does nothing.
	if(getNASAdInfo(m_originalAuthServer) != null)
        {
            m_nasInitialADUserPanel = new NASInitialADUserPanel(false, this);
            m_nasInitialADUserPanel.setDefaultProperty(m_AdInfo, m_originalADUser, m_origADBindPoint, m_originalADPasswd);
            m_nasUpdateUserAccountTabbedPane.add(NasInitialStr.ADU_ActiveDirUser , m_nasInitialADUserPanel);
        }

        this.addWindowListener(new OptWindow(this));

        OptAction optAction = new OptAction();
        btnCancel.addActionListener(optAction);
        btnOk.addActionListener(optAction);

        // Pressing Enter triggers OK.
        getRootPane().setDefaultButton(btnOk);  
        this.pack();

        // pack() can size the dialog below the defaults; for example, a packed size of 500x400 is
        // raised to 550x480.
        if(getHeight() < DEFAULT_HEIGHT || getWidth() < DEFAULT_WIDTH) // keep at least the default size
        {
          int height = getHeight();
          int width  =  getWidth();

          if(height < DEFAULT_HEIGHT) height = DEFAULT_HEIGHT;
          if(width  < DEFAULT_WIDTH)    width = DEFAULT_WIDTH;

          this.setSize(width, height);
         }
        // The outcome stays canceled unless OK completes; Cancel and window closing leave it
        // unchanged.
        Global.lastOperation = Global.OP_CANCELED;

    }

        /**
         * Centers the dialog over the parent frame before showing it.
         */
        public void show()
        {
    	   Util.centerWindow(m_parentFrame, this);
           super.show();
        }
    /**
     * Forwards window closing to the dialog only when the event comes from that same dialog
     * instance.
     */
    static class OptWindow extends WindowAdapter
    {
        private final NASUpdateUserAccountDialog dialog;

        OptWindow(NASUpdateUserAccountDialog adaptee)
        {
            this.dialog = adaptee;
        }
        public void windowClosing(WindowEvent e)
        {
            if (e.getSource() == dialog)
                dialog.NASUpdateUserAccountDialog_windowClosing(e);
        }
    }
    /**
     * Closing the window is handled like Cancel, and any exception while closing is ignored.
     */
    void NASUpdateUserAccountDialog_windowClosing(WindowEvent e)
    {
        try
        {
            exitDialog();
        }
        catch(Exception ex)
        {
        }
    }

    class OptAction implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object action = e.getSource();
            if (action == btnCancel)
            {
                btnCancel_actionPerformed(e);
            }
            else if (action == btnOk)
            {
                btnOk_actionPerformed(e);
            }
        }
    }

    void btnCancel_actionPerformed(ActionEvent e)     
    {
       this.exitDialog();
    }

    /**
     * Runs the OK sequence: panel validation, then the credential check, then the save; a failure
     * at the first two steps leaves the dialog open so the user can correct the input.
     */
    void btnOk_actionPerformed(ActionEvent e)
    {
        // A null result from goNext means the panel rejected its input.
        if(m_nasInitialADUserPanel == null || m_nasInitialADUserPanel.goNext() == null)
            return;
            
        // These snapshots are what saveDataSourceNotFirstTime writes into the config.
        m_newADUser = getADUser() ;
        m_newADPasswd = getADPasswd();
        m_newADBindPoint = getADBindPoint();

        TaskProcessDialog dialog = new TaskProcessDialog(Global.frame,
                                                         NasInitialStr.DialogTitle, 
                                                         new AuthenticateProcessor(), 
                                                         m_taskInfoList);
        dialog.show();
        // A nonzero status is the error code from the OU browse; it is shown through
        // ErrorMessageDialog via getLastError.
        if(m_taskInfoList[0].m_nStatus != 0) 
        {
            ErrorMessageDialog errDlg = new ErrorMessageDialog(Global.findTopMostActiveWindow(),
                                                           NasInitialStr.DialogTitle, 
                                                           getLastError());
            return;                                               
        }
            
        // The dialog closes whether or not the save succeeds; callers tell the two cases apart
        // through Global.lastOperation.
        Global.lastOperation = (saveDataSourceNotFirstTime() == 0) ? 
                                 Global.OP_SUCCEEDED : Global.OP_FAILED;
        this.endDialog();
    }

    /**
     * Closes the dialog and ignores any exception thrown while hiding or disposing it.
     */
    void exitDialog()
    {
       try
       {
          this.endDialog();
       }
       catch(Exception ex)
       {
       }
    }

    void endDialog()
    {
        this.setVisible(false);
        this.dispose();
    }

    String getHeading()
    { 
        return NasInitialStr.ADU_ActiveDirUser; 
    }
 
    String getSubHeading() 
    {
        return " ";
    }


    /**
     * Loads the current account settings from the config into both the original and the new
     * fields, so they compare equal until OK replaces the new ones.
     */
    public void getDefaultValues()
    {
        String authServer = m_nnc.getActiveDirSite();
        
        Cookie cookie = new Cookie();
        // The stored cookie is uudecoded first, and the user name and password are then read from
        // the decoded cookie.
        cookie.setCookie(UUEncode.uudecode(m_nnc.getActiveDirCookie().getBytes()));
        m_originalADUser = m_newADUser = cookie.getUsername();
        m_originalADPasswd = m_newADPasswd = cookie.getPassword();
        m_origADBindPoint = m_newADBindPoint = m_nnc.getActiveDirBindPoint();
        NFsdsFilter fsdsFilter = null;
        NFsdsFilterList listADFilters = m_nnc.getActiveDirFilters();
        
        if (listADFilters != null)
        {
          Enumeration e = listADFilters.enumerateFsdsFilters();
          while (e.hasMoreElements())
          {
            fsdsFilter = (NFsdsFilter)e.nextElement();
            m_originalOU.add(fsdsFilter.getName());
          }
        }
        
         // A missing site is turned into an empty string so the comma search below is safe; that
         // gives an empty primary and an empty backup server.
         if(authServer == null)
              authServer = "";
          
          int qualifier;
          // primary and backup servers are separated by a comma
          if((qualifier = authServer.indexOf(',')) != -1) 
          {
              m_originalAuthServer = authServer.substring(0, qualifier);
              m_originalBackAuthServer = authServer.substring(qualifier+1);
          }
          else
          {
              m_originalAuthServer = authServer;
              m_originalBackAuthServer = "";
          }
    }

    public String getTitle()
    {
        return NasInitialStr.NASUpdateUserAccountDialog_title;
    }

    /**
     * Turns the RPC result into either the AD info or null: a negative status shows an error
     * dialog with that code, and zero shows a not-Microsoft-AD message. Only a positive result
     * returns m_AdInfo.
     */
    public NASAdInfoRes getNASAdInfo(String server)
    {
        int status = getNASAdInfoRPC(server);
        
        if( status < 0) 
        {
            ErrorMessageDialog errDlg = new ErrorMessageDialog(Global.findTopMostActiveWindow(),
                                                           NasInitialStr.DialogTitle, 
                                                           status);
            return null;                                               
        }
        else if( status == 0)
        {
            JOptionPane.showMessageDialog(this, 
                                         NasInitialStr.CS_NotMicrosoftAD, 
                                         NasInitialStr.DialogTitle,
                                         JOptionPane.ERROR_MESSAGE);
            return null;
        }

        return m_AdInfo; 
    }

    /**
     * Returns the server's negative status, or else the is_ms_ad value; an RPC exception returns
     * the fixed code 150994947, the same code used by getActiveDirOUEntries.
     */
    public int getNASAdInfoRPC(String server)
    {
        GuiSANBridge sanBridge = (GuiSANBridge)m_xsb.getUserObject();
        SANConsoleRPC rpcSrv = (SANConsoleRPC)sanBridge.getRPCServer();
        NASAdSiteArgs nasAdSiteArgs = new NASAdSiteArgs(sanBridge.getHandle(), 
                                                        server.getBytes());
        try
        {
            m_AdInfo = rpcSrv.NASConsoleRPCGetAdInfo_1(nasAdSiteArgs);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return 150994947;
        }

        if(m_AdInfo.status < 0)
            return m_AdInfo.status;

        return m_AdInfo.is_ms_ad; // 0 = not Microsoft, >0 = Microsoft
    }

    /**
     * The OU browse serves here only as a credential check; the panel's bind point is sent with
     * the hint "wipe".
     */
    public String[] getOUEntriesFirstTime(String bindPoint)
    { 
        String[] ouList = getActiveDirOUEntries(bindPoint, "wipe");
        return ouList; 
    }

    public String getAuthServer() 
    {
        return m_originalAuthServer;
    }

    public String getADUser()    
    { 
        return m_nasInitialADUserPanel.getADUser(); 
    }

    public String getADPasswd() 
    {
        return m_nasInitialADUserPanel.getADPasswd();
    }

    /**
     * Browses the OUs under bindPoint on the primary server, using the user and password currently
     * typed in the panel, and returns their names or null. An exception stores 150994947 in
     * m_lastError. A negative msgCode, or a missing OU list, stores msgCode.
     */
    private String [] getActiveDirOUEntries(String bindPoint, String hint) 
    { 
        NASBrowseOuRes browseOuRes = null;
        String ous[];

        GuiSANBridge sb = (GuiSANBridge) m_xsb.getUserObject();
        SANConsoleRPC rpcSrv = (SANConsoleRPC) sb.getRPCServer();
        NASAdConn nasAdConn = new NASAdConn(getAuthServer().getBytes(),
                                            getADUser().getBytes(),
                                            getADPasswd().getBytes(),
                                            hint.getBytes());

        NASBrowseOuArgs ouArgs = new NASBrowseOuArgs(sb.getHandle(), nasAdConn, bindPoint.getBytes());
        
        try
        {
            browseOuRes = rpcSrv.NASConsoleRPCBrowseOu_1(ouArgs);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            m_lastError = 150994947;
            return null;
        }

        if(browseOuRes.msgCode < 0 || browseOuRes.ous == null) 
        {
            m_lastError = browseOuRes.msgCode;
            return null;
        }

        // Each returned OU name is converted to a String in the same order as the server list.
        ous = new String[browseOuRes.ous.length];

        for(int i=0; i<browseOuRes.ous.length; i++)
            ous[i] = new String(browseOuRes.ous[i].name);

        return ous;
    }

    public String getADBindPoint() 
    { 
        return m_nasInitialADUserPanel.getADBindPoint(); 
    }

    public int getLastError() 
    {
        return m_lastError;
    }
    
    /**
     * Sends the entire NAS XML inside a bridge transaction, and returns ERROR_START_TRANSACTION
     * when the transaction cannot start, or otherwise the RPC status.
     */
    public int setNASConfig(GuiSANBridge sanBridge)
    {
        if(sanBridge.beginTransaction(0) != 0)
        {
            return ERROR_START_TRANSACTION;
        }

        SANConsoleRPC rpcSrv = (SANConsoleRPC)sanBridge.getRPCServer();

        NASSetXMLConfigArgs configArgs = new NASSetXMLConfigArgs(sanBridge.getHandle(), 
                                                                 GuiUtil.getEntireNASXML(sanBridge), 1, 0, 0);
        int status = 0;

        try
        {
            status = rpcSrv.NASConsoleRPCSetXMLConfig_1(configArgs);
        }
        catch(Exception exc)
        {
            exc.printStackTrace();
            status = -1;
        }
        finally
        {
        	// The transaction is ended even when the RPC throws, which happens before the commit
        	// or abort below.
        	sanBridge.endTransaction();
        }

        if(status == 0)
        {
            sanBridge.commitNASConfig();
        }
        else
        {
           // On failure the pending NAS config is aborted and m_nnc is reloaded from the bridge,
           // discarding the edits that saveDataSourceNotFirstTime made to it.
           sanBridge.abortNASConfig(true); 
           m_nnc = sanBridge.getNASConfig();
        }

        return status;
    }

    /**
     * Returns false only when user, password and bind point all equal the values loaded by
     * getDefaultValues.
     */
    boolean isValueChanged()
    {
        if ((m_originalADUser.equals(m_newADUser)) &&
        	(m_originalADPasswd.equals(m_newADPasswd)) &&
            (m_origADBindPoint.equals(m_newADBindPoint))
             )
        {
            return false;
        }
        return true;
    }
    
    /**
     * Writes the new account into m_nnc before sending it, marking the data source as
     * ActiveDirectory and storing the credentials as a uuencoded cookie.
     */
    public int saveDataSourceNotFirstTime()
    {
      int status = 0;
      GuiSANBridge sanBridge = (GuiSANBridge)m_xsb.getUserObject();

      m_nnc.setFsdsType("ActiveDirectory");
      Cookie cookie = new Cookie(m_newADUser, m_newADPasswd);
      m_nnc.setActiveDirCookie(new String(UUEncode.uuencode(cookie.getCookie())));
      m_nnc.setActiveDirBindPoint(m_newADBindPoint);

      // A transaction failure is passed through unchanged, and any other nonzero status becomes
      // ERROR_SET_CONFIG_PRIMARY; an RPC exception, for example, gives -1 from setNASConfig and is
      // returned as -1002.
      if((status = setNASConfig(sanBridge)) == ERROR_START_TRANSACTION)
          return ERROR_START_TRANSACTION;

      if(status != 0)  return ERROR_SET_CONFIG_PRIMARY;
      
      m_resyncNeeded = true;
      return 0;
    }

    public boolean isResyncNeeded()
    {
        return m_resyncNeeded;
    }

    /**
     * Runs the credential check for the progress dialog. processTask always reports 0, and the
     * real result goes into m_taskInfoList[0].m_nStatus.
     */
    private class AuthenticateProcessor implements ITaskProcessor
    {
        public int processTask(TaskInfo info)
        {
            m_taskInfoList[0].m_nStatus = getOU();
            return 0;
        }

        public String getErrorMessage(int error)
        {
            return "";
        }
        
      /**
       * Returns 0 when the OU browse produced a list, or else the code stored in m_lastError.
       */
      private int getOU()
      {
        String bindPoint = getADBindPoint();
        
        if(getOUEntriesFirstTime(bindPoint) == null)
        {
          return getLastError();
        } 
        
        return 0;
      }
      
      /**
       * Appends a trailing slash to both paths so that only whole path segments match. For
       * example, "/a/bc" is not under "/a/b", because "/a/bc/" does not start with "/a/b/". A bind
       * point of "/" matches every name that starts with "/".
       */
      boolean isUnderBindPoint(String ouName, String bindPoint)
      {
        if(!ouName.equals("/"))
            ouName += "/";
        if(!bindPoint.equals("/"))
            bindPoint += "/";
        return ouName.startsWith(bindPoint);
      }
   
    } 

}
