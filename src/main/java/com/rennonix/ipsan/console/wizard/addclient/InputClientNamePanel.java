package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.net.InetAddress;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * Wizard page for entering a client name. Find can resolve that name to an IP address, and goNext
 * stores the name, the IP address and whether the lookup succeeded, then picks the next page from
 * the client type.
 */
public class InputClientNamePanel extends ActionPanel implements SupportContextHelp 
{
  // Define constants.
  final static int DEFAULT_MARGIN_      = 25 ;             // Default panel margin
  final static int TEXTFIELD_WIDTH      = 200 ;            // The length of the text field


  // Define and instantiate GUI components.
  JLabel lblSubTitle              = new JLabel() ;
  JLabel lblClientNameTag         = new JLabel() ;
  /**
   * A key typed into this field clears any earlier Find result, so the stored IP address and
   * status always belong to the name shown.
   */
  ClientNameTextField txtFldClientName = new ClientNameTextField() ;
  JLabel lblClientIPTag           = new JLabel() ;
  JLabel lblClientIP              = new JLabel() ;
  JButton btnFind                 = new JButton() ;
  JTextArea txtAreaDesc           = new JTextArea() ;
  JLabel lblStatus                = new JLabel() ;
  JTextArea txtAreaStatus         = new JTextArea() ;
  JLabel lblClickNext             = new JLabel() ;

  // Reference to the data source.
  AddClientDataSource m_dataSource = null ;
  /**
   * True only after Find resolved the current name. Any key processed by the field resets it, so a
   * stale result is never stored.
   */
  boolean m_isClientMachineUp   = false ;
  /**
   * Makes the first refreshData disable Next. Later visits keep whatever Next state the page
   * already had.
   */
  boolean bInit                 = false ;

  public InputClientNamePanel() 
  {
    int row = 0 ;           // The current row.
    
    setPanelDefault();

    // first row
    // Define a JLabel component for displaying an instruction.
    lblSubTitle.setText( AddClientStr.lblSubTitleClientName_text ) ;
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so this row spans all remaining columns.
    // The same holds for every other 0 gridwidth here.
    add( lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                    new Insets( 8, DEFAULT_MARGIN_ + 5, 0, 0), 0, 4 ) ) ;
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());
    
    // Second Row -- Client Name
    lblClientNameTag.setText(AddClientStr.lblClientNameTag_text) ;
    add( lblClientNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                       GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 55, 0, 0), 0, 0 ) ) ;
    lblClientNameTag.setForeground(getTagColor());
    lblClientNameTag.setFont(getTagFont());

    // Client name
    txtFldClientName.setText("");
    // ipadx adds TEXTFIELD_WIDTH (200) pixels to the field's minimum width, so an empty field is
    // still wide enough to type in.
    add( txtFldClientName,  new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
                       GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 5, 0, 0), TEXTFIELD_WIDTH, 0 ) ) ;
    txtFldClientName.setForeground(getDataEntryColor());
    txtFldClientName.setFont(getDataEntryFont());
    txtFldClientName.setBorder(bevelBorderLowered);
         
    // Third Row: Panel
    JPanel panelOptions = new JPanel() {
          // The 20-pixel top inset leaves room for the titled border's caption above the first
          // row.
          public Insets getInsets() {
            return new Insets( 20, 0, 2, 0 ) ;
          }
    } ;

    // Determine the layout manager.
    panelOptions.setLayout( new GridBagLayout() ) ;
    panelOptions.setOpaque(true);
    panelOptions.setBorder (new TitledBorder(etchedBorderLowered, AddClientStr.discoverClient_title));
    add( panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
                                        GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                        new Insets( 6, DEFAULT_MARGIN_ + 5, 0, DEFAULT_MARGIN_ + 5), 0, 0 ) ) ;
    
    int row2 = 0;
    // first row
    // Label: Client IP Addr
    lblClientIPTag.setText(AddClientStr.lblClientIPTag_text) ;
    panelOptions.add( lblClientIPTag, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0,
                       GridBagConstraints.WEST, GridBagConstraints.NONE,
                       new Insets( 2, DEFAULT_MARGIN_, 0, 0), 0, 0 ) ) ;
    lblClientIPTag.setForeground(getTagColor());
    lblClientIPTag.setFont(getTagFont());
    
    // Cliend IP
    lblClientIP.setText("");
    // The label starts empty. ipadx 200 and ipady 8 reserve its space so the row does not collapse
    // before an address is shown. Its weightx of 1.0 takes the spare width and pushes Find to the
    // right edge.
    panelOptions.add( lblClientIP, new GridBagConstraints(1, row2, 1, 1, 1.0, 0.0,
                       GridBagConstraints.WEST, GridBagConstraints.NONE,
                       new Insets( 2, 5, 0, 0), TEXTFIELD_WIDTH, 8 ) ) ;
    lblClientIP.setForeground(getTagColor());
    lblClientIP.setFont(getTagFont());

    // Button: find
    btnFind.setText(AddClientStr.btnFind_text) ;
    panelOptions.add( btnFind, new GridBagConstraints(3, row2++, 1, 1, 0.0, 0.0,
                      GridBagConstraints.EAST, GridBagConstraints.NONE
                       , new Insets( 2, 0, 0, DEFAULT_MARGIN_), 10, 0 ) ) ;
   
    btnFind.setForeground(getTagColor());
    btnFind.setFont(getTagFont());
    
    // Text: Client IP description
    WizardUtil.setTextAreaProperties( txtAreaDesc, AddClientStr.txtAreaClientIPDesc_Text, getInstructionFont(), getInstructionColor() ) ;
    panelOptions.add( txtAreaDesc, new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                    new Insets( 0, DEFAULT_MARGIN_, 4, DEFAULT_MARGIN_ ), 0, 0 ) ) ;

    // Label: Status
    lblStatus.setText(AddClientStr.lblStatus_text);
    panelOptions.add( lblStatus, new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets( 4, DEFAULT_MARGIN_, 2, 0),0,0));
    lblStatus.setForeground(getTagColor());
    lblStatus.setFont(getTagFont());
    
    // Text: Status
    WizardUtil.setTextAreaProperties(txtAreaStatus, "", getInstructionFont(), getInstructionColor() ) ;
    txtAreaStatus.setBorder(etchedBorderLowered);
    panelOptions.add( txtAreaStatus, new GridBagConstraints(0, row2++, 0, 1, 1.0, 1.0,
                                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                    new Insets( 0, DEFAULT_MARGIN_, 15, DEFAULT_MARGIN_ ), 0, 0 ) ) ;


    // -----------------------------------------------------------------
    // Instruction to click Next
    lblClickNext.setText( WizardBaseStr.lblClickNext_text ) ;
    add( lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                    new Insets( 8, DEFAULT_MARGIN_ + 5, 3, 0), 0, 8 ) ) ;
    lblClickNext.setForeground(getInstructionColor());
    lblClickNext.setFont(getInstructionFont());


    // Register component event listeners.
    panelAction lpanelAction = new panelAction() ;
    txtFldClientName.addActionListener( lpanelAction ) ;
    btnFind.addActionListener( lpanelAction ) ;
    
    FocusHandler lfocusHandler = new FocusHandler();
    txtFldClientName.addFocusListener(lfocusHandler);    
  }

  /**
   * Indicates whether the panel has a header.
   */
  public boolean hasHeader() 
  {
    return true ;
  }

  /**
   * Returns the header title.
   */
  public String getHeading() 
  {
    // m_dataSource stays null until init, so the heading can only be built after init has run.
    return Util.formatMessage( AddClientStr.lblHeadingClientName_text,
                               m_dataSource.getClientType(), "\t" ) ;
  }

  /**
   * Returns the header sub-title.
   */
  public String getSubHeading() 
  {
    return "" ;
  }

  /**
   * Returns the name of the header icon.
   */
  public String getIconName() 
  {
    return "InputSANDeviceName.gif" ;     // SAN device icon
  }

  /**
   * Lets the panel take initial action when it is invoked.
   */
  public void init( WizardController theController ) 
  {
    super.init( theController  ) ;

    // Get a reference to the data source.
    m_dataSource = (AddClientDataSource) m_controller.getDataSource() ;

    // Load the client icon.
	  lblSubTitle.setIcon( m_dataSource.getClientIcon());
	  
	  // Discover button stays disabled until a client name is entered.
	  btnFind.setEnabled(false);
  }

  /**
   * Lets the panel refresh the GUI components with data in the data source.
   *
   * @param bBackward Indicates if the panel is shown backwardly.
   */
  public void refreshData( boolean bBackward ) 
  {
    super.refreshData( bBackward ) ;

    if( ! bInit )
    {
      txtFldClientName.requestFocus();
      // At the beginning, the Next button must be disabled!
      m_controller.getWizardDialog().enableNext( false );
      bInit = true;
    }
    
    // Intialize selections.
    if( ! bBackward ){
	    // Focus returns to the name only when moving forward. Coming back from a later page leaves
	    // focus where it was.
	    txtFldClientName.requestFocus();
    } 
  }

  /**
   * Returns the panel name.
   */
  public String getName() 
  {
    return "InputClientNamePanel" ;
  }

  /**
   * Returns the name of the last panel.
   */
  public String goBack() 
  {
    // Determine the panel to go back based on the client type.
    if( m_dataSource.needSelClientType() )
        return "SelClientTypePanel" ;
    else
      return "AddClientWelcomePanel" ;
  }

  /**
   * Returns the name of the next panel.
   */
  public String goNext() 
  {
    // First store the data.
    if( ! m_dataSource.setClientInfo( m_controller.getWizardDialog(),
                                      txtFldClientName.getText().trim(),
                                      m_isClientMachineUp,
                                      lblClientIP.getText() ) )
      return null ;

    // Determine the panel to go next based on the client type.
    if( m_dataSource.getClientType().equals(AddClientDataSource.CLIENT_TYPE_FC ) 
        && m_dataSource.isFibreChannelEnabled())
      return "SetFCPropertyPanel" ;
    else if( m_dataSource.getClientType().equals(AddClientDataSource.CLIENT_TYPE_SCSI ) )
      return "SetSCSIPropertyPanel" ;
    else if( m_dataSource.getClientType().equals(AddClientDataSource.CLIENT_TYPE_ISCSI ) 
        && m_dataSource.isISCSIEnabled()) 
      return "SelISCSIAccessTypePanel" ;
    else if( m_dataSource.getClientType().equals(AddClientDataSource.CLIENT_TYPE_SANIP ) )
    {
      // SAN/IP clients go through the BMR/XBoot page only when that option is on.
      if( m_dataSource.getEnableBMRorXBoot() )
        return "SelBMRXBootPanel";
      else
        return "AddClientPanel" ;
    }
    else 
      return null ;
  }
  /**
   * The final button is labelled Cancel on this page.
   */
  public String getText4Back(){ return WizardBaseStr.btnBack_text; }
  public String getText4Next(){ return WizardBaseStr.btnNext_text; }
  public String getText4Final(){ return WizardBaseStr.btnCancel_text; }
  
/*  ------------------- Listeners ----------------------- */
  class panelAction implements ActionListener 
  {
    public void actionPerformed( ActionEvent event ) 
    {
      Object object = event.getSource() ;

      // Do whatever's appropriate according to what the user has done.
      if( object == txtFldClientName )
      {
        // Update the next button state
        m_controller.getWizardDialog().enableNext( txtFldClientName.getText().trim().length() > 0 ) ;
      }
      else if( object == btnFind )
      {
        discoverClient() ;
      }
    }
  }
  
  // used to handle focus actions and responders
  class FocusHandler extends FocusAdapter 
  {
    public void focusGained( FocusEvent e ) 
    {
      super.focusGained( e ) ;
    }

    /**
     * Next is re-evaluated when the field loses focus. This covers text changed without a key
     * event, such as a paste from a menu.
     */
    public void focusLost( FocusEvent e ) 
    {
      super.focusLost( e ) ;
      Object object = e.getSource() ;

      if( object == txtFldClientName )
      {
        // Focus can move before init has set the controller.
        if( m_controller != null )
          // Update the next button state
          m_controller.getWizardDialog().enableNext( txtFldClientName.getText().trim().length() > 0 ) ;
      }
    }
  }
  
  public void setFocusToPrevComponent()
  {
    txtFldClientName.requestFocus() ;
  }
  
  // Whenever user edits the client name, find button should be enabled.
  class ClientNameTextField extends FSTextField
  {
    // Constructor with no max length.
    public ClientNameTextField() {
      super() ;
    }

    // Constructor with max lenght.
    public ClientNameTextField( int nMaxLen ) {
      super( nMaxLen ) ;
    }

    // Constructor with max length and filter string.
    public ClientNameTextField( int nMaxLen, String strFilters ) {
      super( nMaxLen, strFilters ) ;
    }

    /**
     * Runs for every key event, including pressed, typed, released and navigation keys. Each of
     * them clears the Find result below.
     */
    protected void processComponentKeyEvent(KeyEvent e)
    {
      // ignore events raised by other components.
      if(e.getSource()!= this)
        return;
      
      //  We need to trap the Enter key before any action happen.
      if( e.getKeyCode() == KeyEvent.VK_ENTER && !e.isControlDown())
        if( e.getID() == KeyEvent.KEY_PRESSED && hasFocus())
        {
          // Update the next button state
          m_controller.getWizardDialog().enableNext( getText().trim().length() > 0 ) ;

          // If a name has been entered, move on to the next page
          if( txtFldClientName.getText().trim().length() > 0 )
          {
            // Jump to the next page
            e.consume();
            // Returning here skips the reset below, so an IP address and status found earlier are
            // still passed to goNext.
            m_controller.getWizardDialog().activateNext();
            return;
          }
        }
        
      // Let the base class handle the event.
      super.processComponentKeyEvent( e ) ;

      // The name changed, so clear the previous discovery result.
      lblClientIP.setText("");
      txtAreaStatus.setText("");

      // Find needs a non-blank name to resolve.
      btnFind.setEnabled(getText().trim().length() > 0);
      m_isClientMachineUp = false;
  
      // If it is non-empty, enable the NEXT button.
      String strClientName = getText() ;
      m_controller.getWizardDialog().enableNext( strClientName.trim().length() > 0 ) ;
      
    } // end of processComponentKeyEvent method.
  }  // end of class ClientNameTextField extends FSTextField
  
  ///----------------------------
  // Resolves the entered client name and shows its IP address and status.
  void discoverClient()
  {
    m_controller.getWizardDialog().enableNext(false);
    
    try {
      // First try to get the IP address.
      InetAddress ia = InetAddress.getByName( txtFldClientName.getText().trim() ) ;

      // Set the client's IP and status.
      lblClientIP.setText( ia.getHostAddress() ) ;
      txtAreaStatus.setText(AddClientStr.ClientMachineUp_text);
      m_isClientMachineUp = true ;
    }
    catch( Exception e )
    {
      // Reset the status JTextArea.
      lblClientIP.setText("");
      txtAreaStatus.setText(AddClientStr.ClientMachineNotFound_text);
      m_isClientMachineUp = false ;
    }
    
    // Next is re-enabled whether or not the lookup succeeded. A name that does not resolve can
    // still be submitted, with the up flag set to false.
    m_controller.getWizardDialog().enableNext(true);
  }
  
	  /**
	   * Returns the context-sensitive help URL.
	   */
	  public String  contextHelpURL()
	  {
	    // Determine the URL based on the client type.
	    if( m_dataSource.getClientType().equals(AddClientDataSource.CLIENT_TYPE_FC ) 
	        && m_dataSource.isFibreChannelEnabled())
	      return Global.contextSensitiveHelpDirectory+"/"+Global.vtlHelpFile+"#1181056" ;
	    else if( m_dataSource.getClientType().equals(AddClientDataSource.CLIENT_TYPE_SCSI)
	        && m_dataSource.isSCSIEnabled())
	      return Global.contextSensitiveHelpDirectory+"/"+Global.vtlHelpFile+"#1381056" ;
	    else if( m_dataSource.getClientType().equals(AddClientDataSource.CLIENT_TYPE_ISCSI)
	        && m_dataSource.isISCSIEnabled())
	      return Global.contextSensitiveHelpDirectory+"/"+Global.vtlHelpFile+"#1281056" ;
	    else if( m_dataSource.getClientType().equals(AddClientDataSource.CLIENT_TYPE_SANIP ) )
	      return Global.contextSensitiveHelpDirectory+"/"+Global.vtlHelpFile+"#1081056" ;
	    else 
	      return null ;
	  }
}
