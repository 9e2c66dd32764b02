/*
 * Shows a modal dialog that edits a virtual tape drive's drive properties and, for a standalone
 * virtual tape drive only, its tape properties, then saves them to the server. The constructor
 * builds the tabs and prepares working property objects. OK checks the configuration, validates
 * the panels and copies the tape panel's values into m_xtp. changeDriveProperties then runs one
 * transaction: it sets the working objects on the drive node, sends the whole XML over RPC, and
 * commits or aborts. Callers read isOkClicked after the modal show() returns to learn whether the
 * save succeeded.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.createdrive.InputDrivePropertiesPanel;
import com.rennonix.ipsan.console.wizard.createdrive.InputTapePropertiesPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.TLESetTapePropertiesArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeDriveProperties;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class VDrivePropertiesDialog extends FSJDialog 
{
	
	static final int DEFAULT_SERVER_PORT = 11577;
    public final static int DEFAULT_WIDTH = 534;
    public final static int DEFAULT_HEIGHT = 420;
    static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
    static final int PANEL_MARGIN = 10;
    static final int TEXTFIELD_WIDTH =50;
    static final int NUMERICFIELD_WIDTH = 20;
    
    /**
     * Derived width: 534 - 20 = 514.
     */
    static final int DEFAULT_TAB_PANEL_WIDTH = DEFAULT_WIDTH - 20;
    static final int DEFAULT_TAB_PANEL_HEIGHT = 320;
    
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
    
    JTabbedPane vDrivePropertiesTabbedPane = new JTabbedPane();
    JPanel panelActions = new JPanel();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();
    
    InputDrivePropertiesPanel m_inputDriveInfoPanel = null;
    InputTapePropertiesPanel m_inputTapePropertiesPanel = null;

    private java.awt.Frame m_parentFrame=null;
    XSANBridge m_SANBridge=null;
    XVirtualDev m_vDrive = null;

    Font m_font=ConsoleFontTable.Dialog_Plain_12;
    Font m_boldfont=ConsoleFontTable.Dialog_Bold_12;
    Color m_textColor = ConsoleFontTable.getFontColor();
   
    /**
     * Working property objects that the OK path sets on the drive. They are public, so callers can
     * read them once the dialog has closed.
     */
    public XTapeDriveProperties m_xdp=null;
	public XTapeProperties m_xtp=null;
	
    boolean m_ok=false;

    /**
     * vDrive must be non-null, because its SAN bridge is read at once. The dialog is built but not
     * shown.
     */
    public VDrivePropertiesDialog(java.awt.Frame parentFrame, XVirtualDev vDrive) 
    {
    	super(parentFrame);

        m_parentFrame = parentFrame;
        m_vDrive = vDrive;
        m_SANBridge = m_vDrive.getSANBridge();

        initDialog();
    }

    void initDialog()
      {
        // Modal, so show() blocks the caller until endDialog hides and disposes the dialog.
        setModal(true);
        setResizable(true);
        setTitle(CommonWizardStr.changeDrivePropertiesTitle);
        // The window's close box does nothing by itself; closing is routed through OptWindow to
        // exitDialog instead.
        setDefaultCloseOperation(
    		      WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        setVisible(false);
        
        {
            vDrivePropertiesTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
            getContentPane().add("Center", vDrivePropertiesTabbedPane);
            vDrivePropertiesTabbedPane.setBounds(  PANEL_MARGIN
            				, PANEL_MARGIN
                            , 504
                            , 340);
          
          panelActions.setLayout(new GridBagLayout());
            panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
            // The y offset uses the tab pane's height just set: 10 + 340 = 350.
            panelActions.setBounds(  PANEL_MARGIN
            							, PANEL_MARGIN+vDrivePropertiesTabbedPane.getHeight()
            							, 504
            							, DEFAULT_BTN_PANEL_HEIGHT);
            
            getContentPane().add("South", panelActions);
            
            btnOk.setBorder(bevelBorderRaised);
            btnOk.setText(CommonStr.btnOk_text);
            // Takes the first character of the mnemonic string, so an empty string would throw
            // StringIndexOutOfBoundsException here.
            btnOk.setMnemonic((int) CommonWizardStr.VDrivePropertiesDialog_Mnemonic_btnOk.charAt(0));
            // Weight 1.0 with an EAST anchor gives OK all the spare width and keeps it pressed
            // against Cancel at the right. ipadx 54 widens the button.
            panelActions.add(btnOk, new GridBagConstraints(  0, 0
            												, 1, 1, 1.0, 0.0
            												, GridBagConstraints.EAST, GridBagConstraints.NONE
            												, new Insets(10, 0, 10, 0)
            												, 54, 6));
            // Pressing Enter in the dialog fires OK.
            getRootPane().setDefaultButton(btnOk);
            
            btnCancel.setBorder(bevelBorderRaised);
            btnCancel.setText(CommonStr.btnCancel_text);
            btnCancel.setMnemonic((int) CommonWizardStr.VDrivePropertiesDialog_Mnemonic_btnCancel.charAt(0));
            panelActions.add(btnCancel, new GridBagConstraints(  1, 0
            												, 1, 1, 0.0, 0.0
            												, GridBagConstraints.EAST, GridBagConstraints.NONE
            												, new Insets(10, 9, 10, 0)
            												, 44, 6));
        }

        // Fresh objects are passed to XmlUtil with the drive's current properties. The OK path
        // edits these and sets them on the drive only inside the transaction in
        // changeDriveProperties.
        XTapeDriveProperties xdp=m_vDrive.getTapeDriveProperties();
		m_xdp = new XTapeDriveProperties();
		XmlUtil.copyDriveProperties(xdp,m_xdp);
		
		m_xtp = new XTapeProperties();
		XTapeProperties xtp=m_vDrive.getTapeProperties();
		XmlUtil.copyTapeProperties(xtp,m_xtp);

	    // Both panels are always created, so m_inputTapePropertiesPanel is non-null after init.
	    // The tape panel is shown as a tab only for a standalone drive.
	    m_inputDriveInfoPanel = new InputDrivePropertiesPanel(true, m_vDrive);
	    m_inputTapePropertiesPanel = new InputTapePropertiesPanel(true, m_vDrive);

        vDrivePropertiesTabbedPane.add(CommonWizardStr.tabTitleDriveProperties, m_inputDriveInfoPanel);
	      
        if(m_vDrive.isStandaloneVirtualTapeDrive()) 
        {
        	vDrivePropertiesTabbedPane.add(CommonWizardStr.tabTitleTapeProperties, m_inputTapePropertiesPanel);
		}
        
        OptWindow aOptWindow = new OptWindow();
        this.addWindowListener(aOptWindow);
        OptAction lOptAction = new OptAction();
        btnCancel.addActionListener(lOptAction);
        btnOk.addActionListener(lOptAction);

        // pack() picks the width, then the height is fixed at DEFAULT_HEIGHT (420).
        this.pack();
        this.setSize(this.getWidth(), DEFAULT_HEIGHT);
      }
    
    /**
     * Centers the dialog over the parent frame before the blocking modal show.
     */
    public void show() {
        Util.centerWindow(m_parentFrame, this);
    	super.show();
    }
    
    //WINDOW LISTENER
  class OptWindow extends WindowAdapter
  {
    public void windowClosing(WindowEvent event)
    {
      Object object = event.getSource();
      if (object == VDrivePropertiesDialog.this)
      {
    	  VDrivePropertiesDialog_windowClosing(event);
      }
    }
  }

  /**
   * Closing the window behaves like Cancel, and any exception while disposing is ignored.
   */
  void VDrivePropertiesDialog_windowClosing(WindowEvent event)
  {
    try
    {
    	exitDialog();
    }

    catch(Exception e)
    {
    }
    }

  //ACTION LISTENER
  class OptAction implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      // One listener serves both buttons, so it dispatches by event source.
      Object object = event.getSource();
      if (object == btnCancel)
        btnCancel_actionPerformed(event);
      else if (object == btnOk)
        btnOk_actionPerformed(event);
    }
  }

  //RESPONSE TO DIFFERENT BUTTONS
  void btnCancel_actionPerformed(ActionEvent event)
  {
	  exitDialog();
  }

  void btnOk_actionPerformed(ActionEvent event)
  {
	  // The drive's SAN bridge user object must be a GuiSANBridge, or this cast throws
	  // ClassCastException.
	  GuiSANBridge guisb=(GuiSANBridge)m_SANBridge.getUserObject();
	  // When isConfigChanged reports true, the dialog closes without saving or validating, and
	  // m_ok stays false.
	  if(guisb.isConfigChanged(this))
	  {
		  exitDialog();
		  return;
	  }
	  
	  // Failed validation leaves the dialog open so the user can correct the input.
	  if(validateData())
	  {
		  if(m_vDrive.isStandaloneVirtualTapeDrive())
			{
				if(m_inputTapePropertiesPanel!=null)
				{
					m_xtp.setCapacityOnDemand(m_inputTapePropertiesPanel.getCapacityOnDemand());
					m_xtp.setMaxTapeCapacityMB(m_inputTapePropertiesPanel.getMaxTapeCapacityMB());
					m_xtp.setIncrementMB(m_inputTapePropertiesPanel.getIncrementMB());
					m_xtp.setInitialAllocationSizeMB(m_inputTapePropertiesPanel.getInitialAllocationSizeMB());
				}
			}
		  // m_ok is set only on this path, so isOkClicked is true only after a validated OK that
		  // the server took. Closing or Cancel leaves it false.
		  if(!changeDriveProperties())
			  return;
		  m_ok = true;
	        endDialog();
	  }
  }


  //---------------------------------------------------------------------------------
  //EXIT DIALOG
  void exitDialog()
  {
    // Exceptions from hiding or disposing are swallowed, so Cancel and close never propagate an
    // error.
    try
    {
    	endDialog();
      }

      catch(Exception e)
      {
      }
    }

    void endDialog()
    {
    	// Hiding and disposing ends the modal loop and returns control to the caller of show().
    	setVisible(false);
    	dispose();
    }
    
    ImageIcon getResourceIcon(){
    	// Returns null when there is no drive; otherwise the icon depends on the drive's type.
    	if(m_vDrive!=null){
    		return SANResourceUtil.getResourceIcon(m_vDrive.getType());
    	}
    	return null;    	
    }

    //-----------------------------------------------------------------------------------------------------
    //CHECK IF LOCAL SERVER ATTACHED
    boolean isLocalServer()
    {
    	// Always reports false.
    	return false;
    }

  //-----------------------------------------------------------------------------------------------------
    private boolean changeDriveProperties()
    {
        // A result of 0 means success. Any other value, including -1 after an exception, makes the
        // method return false, and the dialog stays open.
        int ret = 0;
        if (m_xdp==null) return false;
    	GuiSANBridge guisb=(GuiSANBridge)m_SANBridge.getUserObject();
           try
           {
           	// A nonzero result from beginTransaction returns false at once, before the drive node
           	// is changed.
           	ret = guisb.beginTransaction(0
           			            	, true
        	            			, VDrivePropertiesDialog.this
        	            			, getTitle());
        	                
               if(ret!=0){
               	return false;
               }

			if(m_xtp!=null){
				// as the drive node keeps them: only a standalone drive has tape properties
				if(m_vDrive.isStandaloneVirtualTapeDrive())
					m_vDrive.setTapeProperties(m_xtp);
			}
			if(m_xdp!=null){
				m_vDrive.setTapeDriveProperties(m_xdp);
			}
			// the server takes the drive's tape and drive properties from the entire XML
			ret = guisb.getHost().getRPCServer().SANConsoleRPCTLESetTapeProperties_1(new TLESetTapePropertiesArgs(
					guisb.getHost().getHandle(), m_vDrive.getID(), GuiUtil.getEntireXML(guisb).getBytes()));
			// On an RPC error, the transaction is aborted and the error code is shown to the user.
			// ret stays nonzero, so the dialog stays open.
			if(ret!=0){
				guisb.abort();
				new ErrorMessageDialog(this, getTitle(), ret);
			}else{
				guisb.commit();
			}
            }
            catch(Exception ex)
            {
            	// Forces a failure result even if the exception came after a zero RPC result.
            	ret = -1;
            	guisb.abort();
            	new ErrorMessageDialog(this, getTitle(), ex);
           }
            
           // Runs after either commit or abort, including the exception path.
           guisb.endTransaction();

           return ret==0;
       }
 
  
     /**
      * True only after a validated OK whose save returned 0.
      */
     public boolean isOkClicked()
     {
       return m_ok;
       }
       
    public boolean validateData()
    {
    	boolean valid = true;
    	
		// The serial number must be exactly 12 characters. An 11- or 13-character value shows an
		// error and stops validation before the tape checks.
		if (m_inputDriveInfoPanel.getSerialNum().length() != 12) 
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
										  CommonWizardStr.warningBarcodeRangeShrink,
										  CommonWizardStr.IPStorConsoleTitle, 
										  JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		// check tape drive settings
	  	if( m_vDrive.isStandaloneVirtualTapeDrive() )
	  	{
		  	// The tape panel's own checks run only when its tab is shown, which is for a
		  	// standalone drive.
		  	if( m_inputTapePropertiesPanel.validateDataSource()==false )
		  	{
				return false;
		  	}
	  	}
	  	
	  	return valid;
     }
}
