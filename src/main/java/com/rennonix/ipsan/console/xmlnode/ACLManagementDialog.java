/*
 * Modal dialog for editing the access control list of one storage pool, virtual device, NAS
 * device, replica disk or snapshot group. Each constructor checks its node, builds an ACLPanel for
 * it and calls initDialog, which finds the SAN bridge, sets the title and lays out a banner, the
 * panel and OK/Cancel buttons. show() opens the dialog only when setup succeeded and the panel
 * lists users. OK first checks for a configuration change, then processACLUsers runs the panel's
 * update inside a TaskProcessDialog through ACLProcessor, reports the outcome and the dialog is
 * disposed.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class ACLManagementDialog extends FSJDialog 
{
		//---Global
		int             DEFAULT_MARGIN = 20;
		
		//---GUI
		BevelBorder     bevelBorderLowered  = new BevelBorder(BevelBorder.LOWERED);
		EtchedBorder    etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
		
		//--- parent frame
		Frame           m_parent            = null;
		
		//--- OK/Cancel button
		JButton         OkButton            = new JButton(CommonStr.btnOk_text);
		JButton         cancelButton        = new JButton(CommonStr.btnCancel_text);
		

	    //--- banner indicator for task process dialog
	    TaskProcessDialog m_taskProcessDlg     = null;
	    /**
	     * Holds exactly one TaskInfo, whose m_nStatus is read once the progress dialog has
	     * returned.
	     */
	    TaskInfo[]        m_taskInfoList       = null;
	    int               m_lastOperation      = Global.OP_CANCELED;
	   
	    /**
	     * Resolved from m_guinode in initDialog; it stays null when a constructor returned early,
	     * and show() then does nothing.
	     */
	    GuiSANBridge   m_guisb                 = null;
		GuiNode        m_guinode               = null;
        
        /**
         * Set only by the virtual device, NAS and replica constructors; pool and snapshot group
         * dialogs leave it 0, and initDialog ignores it for them.
         */
        int            m_resourceType          = 0;   
        String         m_strTitle              = "";
        
		ACLPanel      m_aclPanel               = null;
		
	    /**
	     * Field initializers run after super() and before each constructor body, so the package is
	     * ready for initDialog; this cast requires Global.frame to be a ConsoleFrame.
	     */
	    AccessibilityPackage m_accPkg      = ((ConsoleFrame )Global.frame).getAccessibilityPackage();
		
		  public ACLManagementDialog (Frame parentFrame, GuiStoragePool guisp)
		  {
			  super(parentFrame, XmlNodeStr.StoragePoolACLManagement_title, true);//--- modal      

				    // On a missing node or backing object the constructor returns with m_guinode
				    // null and no layout, so show() later returns without displaying anything.
				    if (guisp==null || guisp.xsp==null)
				      return;
				    
				    m_guinode = guisp;
					
					// The pool name is the only value passed to the subtitle pattern, with a tab
					// given as the separator argument.
					String subtitle  = Util.formatMessage(XmlNodeStr.StoragePoolACLManagement_subtitle,
							                              guisp.xsp.getName(), "\t");
					
					m_aclPanel   = new ACLPanel (this, guisp);
					initDialog(parentFrame, subtitle);
		}

		  public ACLManagementDialog (Frame parentFrame, GuiVirtualDev guivd)
		  {
			  super(parentFrame, XmlNodeStr.LogicalResourceACLManagement_title, true);//--- modal      
				    if (guivd==null || guivd.xvd==null)
				      return;
				    
				    m_guinode = guivd;
                    // Kept so initDialog can put the resource type's display string into the
                    // window title.
                    m_resourceType = guivd.xvd.getType();
					// Type display string and name are joined with a tab, the same character
					// passed as the separator, giving the pattern two values.
					String subtitle  = Util.formatMessage(XmlNodeStr.LogicalResourceACLManagement_subtitle,
							             XmlUtil.getResourceTypeDisplayString(guivd.xvd.getType()) + "\t" + guivd.xvd.getName(), "\t");
					
					m_aclPanel   = new ACLPanel (this, guivd);
					initDialog(parentFrame, subtitle);
		}
		
		  public ACLManagementDialog (Frame parentFrame, GuiNASDevice guind)
		  {
			  super(parentFrame, XmlNodeStr.LogicalResourceACLManagement_title, true);//--- modal      
				    if (guind==null || guind.xvd==null)
				      return;
				    
				    m_guinode = guind;
				    m_resourceType = guind.xvd.getType();
					String subtitle  = Util.formatMessage(XmlNodeStr.LogicalResourceACLManagement_subtitle,
							             XmlUtil.getResourceTypeDisplayString(guind.xvd.getType()) + "\t" + guind.xvd.getName(), "\t");
					
					m_aclPanel   = new ACLPanel (this, guind);
					initDialog(parentFrame, subtitle);
		}
		
		public ACLManagementDialog (Frame parentFrame, GuiReplicaDisk guird)
		{
			super(parentFrame, XmlNodeStr.LogicalResourceACLManagement_title, true);//--- modal      
			    if (guird==null || guird.xvd==null)
			      return;
			    
			    m_guinode = guird;
			    m_resourceType = guird.xvd.getType();
				String subtitle  = Util.formatMessage(XmlNodeStr.LogicalResourceACLManagement_subtitle,  
						             XmlUtil.getResourceTypeDisplayString(guird.xvd.getType()) + "\t" + guird.xvd.getName(), "\t");
				
				m_aclPanel   = new ACLPanel (this, guird);
				initDialog(parentFrame, subtitle);
		}
		
		
		

		  public ACLManagementDialog (Frame parentFrame, GuiSnapshotGroup guisg)
		  {
			  super(parentFrame, XmlNodeStr.SnapshotGroupACLManagement_title, true);//--- modal      

			    if (guisg==null || guisg.xsg==null)
			      return;
			    
			    m_guinode = guisg;
			    
				String subtitle  = Util.formatMessage(XmlNodeStr.SnapshotGroupACLManagement_subtitle,
						                              guisg.xsg.getType() + "\t" + guisg.xsg.getName(), "\t");
				m_aclPanel   = new ACLPanel (this, guisg);
				
				initDialog(parentFrame, subtitle);
		}
		
		

		void initDialog (Frame parentFrame, String subtitle)
		{
		    m_parent = parentFrame;

		    if (m_guinode != null)
		    {
		        // The bridge is needed later by the OK handler's configuration check and by the
		        // status messages.
		        m_guisb = GuiUtil.getGuiSANBridge(m_guinode);
		    }
		    
		    // Replaces the title given to super(): pools use the plain title, snapshot groups
		    // format in the group type, and every other node formats in the display string of
		    // m_resourceType.
		    m_strTitle = (m_guinode instanceof GuiStoragePool)     ?  XmlNodeStr.StoragePoolACLManagement_title :
                         ((m_guinode instanceof GuiSnapshotGroup)  ? Util.formatMessage(XmlNodeStr.SnapshotGroupACLManagement_title, 
                                                                                         ((GuiSnapshotGroup)m_guinode).xsg.getType(), "\t") :
                                                                    Util.formatMessage(XmlNodeStr.LogicalResourceACLManagement_title, 
                                                                                        XmlUtil.getResourceTypeDisplayString(m_resourceType), "\t"));
            
            setTitle(m_strTitle);

		    // The first character of each localized mnemonic string becomes the button's keyboard
		    // mnemonic.
		    OkButton.setMnemonic((int) XmlNodeStr.ACLManagementDialog_Mnemonic_OkButton.charAt(0));
		    cancelButton.setMnemonic((int) XmlNodeStr.ACLManagementDialog_Mnemonic_cancelButton.charAt(0));

            JPanel   titlePanel = new JPanel() 
			{
			      // Fixed insets, 10 above and below and DEFAULT_MARGIN (20) at the sides,
			      // whatever border is set.
			      public Insets getInsets()
			      {
			        return new Insets(10, DEFAULT_MARGIN, 10, DEFAULT_MARGIN);
			      }
		    };

		    JPanel topPanel  = new JPanel();
		    JPanel btnPanel = new JPanel();

		    titlePanel.setLayout(new BorderLayout());
            titlePanel.setOpaque(true);
            titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		    titlePanel.setBorder(BorderFactory.createEtchedBorder());

		    JLabel title = new JLabel(subtitle);
		    title.setFont(ConsoleFontTable.Dialog_Plain_12);
		    title.setForeground(ConsoleFontTable.getFontColor());
		    // The banner shows the same icon the panel reports for the resource.
		    title.setIcon(m_aclPanel.getIcon());
		    
		    titlePanel.add(title, BorderLayout.CENTER);
            
		    btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		    btnPanel.add(OkButton);
		    btnPanel.add(cancelButton);

		    getContentPane().setLayout(new BorderLayout());
		    getContentPane().add(titlePanel, BorderLayout.NORTH);
		    getContentPane().add(m_aclPanel, BorderLayout.CENTER);
		    getContentPane().add(btnPanel,   BorderLayout.SOUTH);

		    // Cancel disposes the dialog without applying any ACL edits.
		    cancelButton.addActionListener(new ActionListener() 
		    {
				    public void actionPerformed( ActionEvent e ) {
					      endDialog();
		            }
		    });

		    OkButton.addActionListener(new ActionListener() 
		    {
				    public void actionPerformed( ActionEvent e )
				    {
				       //--- check if the device is still in configuration
	                   if (m_guisb.isConfigChanged(ACLManagementDialog.this))
	                   {   
	                       ACLManagementDialog.this.endDialog();
					      
	                       return;
				      }
	                   
		               // processACLUsers reports its own success or failure, so the dialog is
		               // closed here in either case.
		               processACLUsers();
		               ACLManagementDialog.this.endDialog();
		        }
		    });

		    // Initial enabled state of the controls is decided entirely by the panel.
		    setButtonStatus();
		    // Pressing Enter anywhere in the dialog triggers OK.
		    getRootPane().setDefaultButton(OkButton);
		    
		    //--- create and set custom focus traversal policy
		    FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		    // Focus order is the ACL table, then OK, then Cancel.
		    focusPolicy.setFirstCustomFocusableComponent(m_aclPanel.getACLTable());
			focusPolicy.setNextCustomFocusableComponent(OkButton);
			focusPolicy.setNextCustomFocusableComponent(cancelButton);
			
			focusPolicy.setImplicitDownCycleTraversal(true);

		    setResizable(true);
		    // Sizes the window to the preferred sizes of banner, panel and buttons.
		    pack();
		}

		void endDialog()
		{
		    // Hidden first, then disposed so its native window resources are released.
		    this.setVisible( false );
		    this.dispose();
		}
		
		@Override
		public void show()
		{
			// Covers constructors that returned early on missing input, which leave these fields
			// null.
			if (m_guinode == null || m_guisb == null)
				return;
			
				// With no users to choose from, only an information message appears and the dialog
				// itself is never shown.
				if (m_aclPanel.getUserCount() == 0)
				{
					//--- there is NO iscsi users available	
	                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NoUsersForAcL_text,
                            m_strTitle,  JOptionPane.INFORMATION_MESSAGE);
				}
				else
					super.show();
		}


		/**
		 * Applies the panel's edits only when the panel reports a change; an unchanged ACL makes
		 * no update call.
		 */
		void processACLUsers()
		{
		    //--- check if ACL is changed, if not, we are done !!!
		    if (!m_aclPanel.isACLChanged())
		        return;
		   
		    // Single task with id 0, described by the device info from the panel.
		    m_taskInfoList = new TaskInfo[1];
		    m_taskInfoList[0] = new TaskInfo(0, 
		                                     m_aclPanel.getIcon(), 
		                                     Util.formatMessage(XmlNodeStr.UpdateACL_text, m_aclPanel.getDeviceInfo(), "\t"));
		    
		    //--- create banner/process dialog
		    ACLProcessor taskProcessor = new ACLProcessor();
		    m_taskProcessDlg = new TaskProcessDialog (this, m_strTitle, taskProcessor, m_taskInfoList);

		    // m_taskInfoList[0].m_nStatus is checked after this call returns; ACLProcessor fills
		    // it in while the task runs.
		    m_taskProcessDlg.show();
            
		    // A nonzero status is an error code that IPStorError turns into text after the
		    // formatted message; the status line gets level 2 for failure and 0 for success.
		    if (m_taskInfoList[0].m_nStatus != 0)
		    {
		        // display error message
		        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.UpdateACLError_text, 
		                                      m_aclPanel.getDeviceInfo(), "\t") + IPStorError.getRPCError(m_taskInfoList[0].m_nStatus),
		                                      m_strTitle,JOptionPane.ERROR_MESSAGE);

		        // status
		        String strStatusMsg = Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateACL_text, m_aclPanel.getDeviceInfo(), "\t");
		        ((IConsoleFrame)Global.frame).addStatusInfo(m_guisb, strStatusMsg, 2);
		    }
		    else 
		    {
		        // status
		        String strStatusMsg = Util.formatMessage(XmlNodeStr.StatusMsg_SuccessUpdateACL_text, m_aclPanel.getDeviceInfo(), "\t");
		        ((IConsoleFrame)Global.frame).addStatusInfo(m_guisb, strStatusMsg, 0);

		        // close dialog
		        endDialog();
		    }
		}

		//*** ACLProcessor ***//
		    
		public class ACLProcessor implements ITaskProcessor 
		{
		    int m_errorCode = 0;

		    /**
		     * Stores the panel's update result in the TaskInfo so processACLUsers can read it
		     * afterwards, and returns the same value.
		     */
		    public int processTask(TaskInfo currentTaskInfo) 
		    {
		        currentTaskInfo.m_nStatus = m_aclPanel.updateACLUsers();
		        return currentTaskInfo.m_nStatus;
		    }
		    
		    /**
		     * Returns empty text; the failure message shown to the user is built from IPStorError
		     * in processACLUsers.
		     */
		    public String getErrorMessage(int errorCode) {
		        return "";
		    }

		    public int getErrorCode() {
		        return m_errorCode;
		    }
		};

		/**
		 * Delegates to the panel, which owns the controls whose state depends on the ACL contents.
		 */
		private void setButtonStatus()
		{
		    //--set enable/disable button status
		    m_aclPanel.setButtonStatus();
		}
		
		
}
