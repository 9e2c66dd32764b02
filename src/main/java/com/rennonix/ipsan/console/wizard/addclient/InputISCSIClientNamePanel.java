package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Wizard page that chooses how an iSCSI client is named: automatically, or with a custom name
 * typed by the user. The panel itself listens to both radio buttons.
 */
public class InputISCSIClientNamePanel extends ActionPanel implements ActionListener 
{
  // Define constants.
  final static int DEFAULT_MARGIN_      = 25 ;             // Default panel margin

  // Define and instantiate GUI components.
  public JLabel lblSubTitle             = new JLabel() ;
  JRadioButton rbtnAutomaticName        = new JRadioButton() ;
  JTextArea txtAreaAutomaticName        = new JTextArea() ;
  JRadioButton rbtnManualName           = new JRadioButton() ;
  JTextArea txtAreaManualName           = new JTextArea() ;
  /**
   * Enabled only while manual naming is selected. Each edit re-checks the Next button.
   */
  JTextField txtFldCustomName           = new JTextField() ;
  ButtonGroup grpNamingMethods          = new ButtonGroup() ;
  JLabel lblClickNext                   = new JLabel() ;
  
  // Reference to the data source.
  AddClientDataSource m_dataSource = null ;

  public InputISCSIClientNamePanel() 
  {
    int row = 0 ;           // The current row.

    setPanelDefault();

    // first row
    // Define a JLabel component for displaying an instruction.
    lblSubTitle.setText(AddClientStr.lblSubTitleInputISCSIClientName_text ) ;
    add( lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                                  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                  new Insets( 8, DEFAULT_MARGIN_ + 5, 0, 0), 0, 4 ) ) ;
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());
    lblSubTitle.setOpaque( false ) ;
    // Second Row: Panel
    JPanel panelOptions = new JPanel() {
          public Insets getInsets() {
            return new Insets( 6, 0, 2, 0 ) ;
          }
    } ;

    // Determine the layout manager.
    panelOptions.setLayout( new GridBagLayout() ) ;
    panelOptions.setOpaque(true);
    panelOptions.setBorder (etchedBorderLowered);
    
    add( panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
                                      GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                      new Insets( 3, DEFAULT_MARGIN_ + 5, 0, DEFAULT_MARGIN_ + 5), 0, 0 ) ) ;

    int row2 = 0;
    // first row -- Radio Button: Automatic Name
    rbtnAutomaticName.setText(AddClientStr.rbtnAutomaticName_text ) ;
    // actionPerformed tells the radio buttons apart by this command. The manual and automatic
    // texts must therefore differ.
    rbtnAutomaticName.setActionCommand( AddClientStr.rbtnAutomaticName_text ) ;
    panelOptions.add( rbtnAutomaticName, new GridBagConstraints(0, row2++, 0, 1, 0.0, 0.0,
                                      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, DEFAULT_MARGIN_, 0, 0),0,0 ) ) ;
    rbtnAutomaticName.setOpaque( false ) ;
    rbtnAutomaticName.setForeground(getInfoColor());
    rbtnAutomaticName.setFont(getInfoFont());
 
    // Text: Automatic Name Creation
    setTextAreaProperties( txtAreaAutomaticName, AddClientStr.txtAutomaticNameCreation_text ) ;
    panelOptions.add( txtAreaAutomaticName, new GridBagConstraints(0, row2++, 0, 1, 0.0, 0.0,
                                      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, DEFAULT_MARGIN_ + 15, 0, 10),0,0 ) ) ;

    // Radio Button: Manual Name Creation
    rbtnManualName.setText( AddClientStr.rbtnManualName_text ) ;
    rbtnManualName.setActionCommand( AddClientStr.rbtnManualName_text ) ;
    panelOptions.add( rbtnManualName, new GridBagConstraints(0, row2++, 0, 1, 0.0, 0.0,
                                      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, DEFAULT_MARGIN_, 0, 0), 0,0) ) ;
    rbtnManualName.setOpaque( false ) ;
    rbtnManualName.setForeground(getInfoColor());
    rbtnManualName.setFont(getInfoFont());

    // Text Field: Custom Name
    DocumentListener userTextInputListener = new InputISCSIClientNameListener();
    // The listener fires on every insert and removal, so Next follows the field's content as the
    // user types.
    txtFldCustomName.getDocument().addDocumentListener( userTextInputListener );
    panelOptions.add( txtFldCustomName, new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0,
                                      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, DEFAULT_MARGIN_ + 15, 0, 10), 0, 0) ) ;
    
    // Text Area: Manual Name Creation
    setTextAreaProperties( txtAreaManualName, AddClientStr.txtCustomNameCreation_text ) ;
    // weighty 1.0 gives this area all spare height. NORTHWEST keeps the text at the top of that
    // space.
    panelOptions.add( txtAreaManualName, new GridBagConstraints(0, row2++, 0, 1, 1.0, 1.0,
                                      GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 0, DEFAULT_MARGIN_ + 20, 0, 10), 0, 0 ) ) ;

    // -----------------------------------------------------------------
    // Instruction to click Next
    lblClickNext.setText( WizardBaseStr.lblClickNext_text);
    add( lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
                                    GridBagConstraints.HORIZONTAL, new Insets( 8, DEFAULT_MARGIN_ + 5, 3, 0), 0, 6 ) ) ;
    lblClickNext.setForeground(getInfoColor());
    lblClickNext.setFont(getInstructionFont());

    // Register component event listeners.
    rbtnAutomaticName.addActionListener( this ) ;
    rbtnManualName.addActionListener( this ) ;
    // The group makes the two choices mutually exclusive.
    grpNamingMethods.add( rbtnManualName ) ;
    grpNamingMethods.add( rbtnAutomaticName ) ;

    // Select the "Automatic" radio button by default.
    rbtnAutomaticName.setSelected( true ) ;

    // Turn off the custom naming text field
    txtFldCustomName.setEnabled(false);
  }

  /**
   * Handles an event.
   */
  public void actionPerformed( ActionEvent e )
  {
    // Enable the custom name field only when manual naming is chosen.
    txtFldCustomName.setEnabled( e.getActionCommand().equals( AddClientStr.rbtnManualName_text ) ) ;
    // Next depends on the current choice, so it is re-checked after every switch.
    updateNextBtn();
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
    return AddClientStr.lblHeadingInputISCSIClientName_text ;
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
    return "" ;
  }

  /**
   * Lets the panel take initial action when it is invoked.
   */
  public void init( WizardController theController ) 
  {
    super.init( theController ) ;

    // Get a reference to the data source.
    m_dataSource = (AddClientDataSource) m_controller.getDataSource() ;
    // Load the client icon.
    lblSubTitle.setIcon( m_dataSource.getClientIcon());
  }

  /**
   * Lets the panel refresh the GUI components with data in the data source.
   *
   * @param bBackward Indicates if the panel is shown backwardly.
   */
  public void refreshData( boolean bBackward ) 
  {
    super.refreshData( bBackward ) ;
  }

  /**
   * Returns the panel name.
   */
  public String getName() 
  {
    return "InputISCSIClientNamePanel" ;
  }

  /**
   * Returns the name of the last panel.
   */
  public String goBack() 
  {
    return "SelClientTypePanel" ;
  }

  /**
   * Returns the name of the next panel.
   */
  public String goNext() 
  {
    // Only manual naming stores a client name. It is stored with no discovery result: the up flag
    // is false and the IP address is empty. Automatic naming stores only the method.
    if( rbtnManualName.isSelected() )
    {
      // First store the client name.
      if( ! m_dataSource.setClientInfo( m_controller.getWizardDialog(),
                                        txtFldCustomName.getText().trim(), false, "" ) )
        return null ;

      // Set the naming method (custom).
      m_dataSource.setISCSINamingMethod( 0 ) ;
    }
    else
      // Set the naming method (automatic).
      m_dataSource.setISCSINamingMethod( 1 ) ;

    return "SelISCSIInitiatorPanel" ;
  }
  public String getText4Back(){ return WizardBaseStr.btnBack_text; }
  public String getText4Next(){ return WizardBaseStr.btnNext_text; }
  public String getText4Final(){ return WizardBaseStr.btnCancel_text; }
  
  private void setTextAreaProperties( JTextArea txtArea, String strText )
  {
    WizardUtil.setTextAreaProperties( txtArea, strText, getInstructionFont(), getInstructionColor()) ;
  }
  
  /**
   * Automatic naming always allows Next. Manual naming needs a non-blank custom name, so spaces
   * alone do not count.
   */
  private void updateNextBtn()
  {
    boolean enable = true;
    if(rbtnManualName.isSelected()){
      enable=txtFldCustomName.getText().trim().length() > 0;
    }
    m_controller.getWizardDialog().enableNext(enable);
  }
  
  /**
   * All three document events run the same check. changedUpdate only reports attribute changes,
   * not text changes.
   */
  class InputISCSIClientNameListener implements DocumentListener
  {
    public void insertUpdate( DocumentEvent e ) {    validateInputs( e );    }
    public void removeUpdate( DocumentEvent e ) {    validateInputs( e );    }
    public void changedUpdate( DocumentEvent e ) {   validateInputs( e );    }

    private void validateInputs( DocumentEvent e )
    {
      updateNextBtn(); 
    }
  }
}
