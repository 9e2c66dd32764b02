/*
 * Builds and runs a modal properties dialog for a virtual device, NAS device or replica disk node,
 * and applies the user's edits to the storage server. The constructor calls init(), which accepts
 * the node and caches its SAN bridge, XVirtualDev and type. Only if that succeeds does it call
 * initDialog(), which builds the tabs; show() refuses to open when init() failed. On OK the
 * general tab is validated first, then processResourceProperties() changes the local XML model and
 * sends the changes inside a beginTransaction/endTransaction pair on the SAN bridge. The outcome
 * reaches callers only through Global.lastOperation, which stays OP_CANCELED unless OK gets as far
 * as processing.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class ResourcePropertiesDialog extends FSJDialog {

  /**
   * Initial size only; the pack() calls at the end of initDialog resize the dialog to the
   * preferred size of its contents.
   */
  static final int DEFAULT_WIDTH = 420;
  static final int DEFAULT_HEIGHT = 480;
  static final int DEFAULT_BTN_PANEL_HEIGHT = 40;
  static final int PANEL_MARGIN = 10;
  static final int TEXTFIELD_WIDTH = 50;
  static final int NUMERICFIELD_WIDTH = 20;
  static final int DEFAULT_TAB_PANEL_WIDTH = 400;
  static final int DEFAULT_TAB_PANEL_HEIGHT = 390;
  /**
   * In GeneralPanel, DEFAULT_MARGIN is the left inset of the tag column and the right inset of the
   * value column, and DEFAULT_GAP separates a tag from its value.
   */
  static final int DEFAULT_MARGIN = 20;
  static final int DEFAULT_GAP = 6;

  /**
   * Shared border instances: both buttons use the raised bevel, the name field uses the lowered
   * bevel and GeneralPanel uses the etched border.
   */
  BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
  BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
  EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

  JTabbedPane ResourcePropertiesTabbedPane = new JTabbedPane();
  JPanel panelActions = new JPanel();
  JButton btnOk = new JButton();
  JButton btnCancel = new JButton();

  /**
   * Tab panels stay null when their tab is not added; only m_generalPanel is always created, and
   * processResourceProperties relies on m_aclPanel being null when there is no ACL tab.
   */
  GeneralPanel m_generalPanel = null;
  ACLPanel m_aclPanel = null;
  SCSIInquiryPagePanel m_inquiryPagePanel = null;
  VirtualDevComponentsPanel m_physicalDevPanel = null;
  VirtualDevFCClientsPanel m_fcClientsPanel = null;

  /**
   * m_guiParent, m_guisb and m_xvd are set together by init(); if any is still null, init() failed
   * and show() does nothing.
   */
  Frame m_owner = null;
  GuiSANBridge m_guisb = null;
  GuiNode m_guiParent = null;
  XVirtualDev m_xvd = null;
  /**
   * Starts as the raw title template; init() replaces it with the title formatted with the
   * resource type, and every message box from this dialog uses it as caption.
   */
  String m_strTitle = XmlNodeStr.ResourcePropertiesDialog_title;
  /**
   * Taken from m_xvd.getType() in init(); it selects the icon, name length limit, name filters and
   * type strings in GeneralPanel.
   */
  int m_resourceType = 0;

  public ResourcePropertiesDialog(Frame owner, GuiNode guiParent) {
    super(owner, XmlNodeStr.ResourcePropertiesDialog_title);

    m_owner = owner;
    
    // A rejected node gets an error box and no widgets at all, because initDialog is skipped; the
    // later show() call then returns at once.
    if( !init(guiParent) )
    {
      JOptionPane.showMessageDialog( Global.findTopMostActiveWindow() , 
                                     XmlNodeStr.InvalidVirtualDev_text, 
                                     m_strTitle, 
                                     JOptionPane.ERROR_MESSAGE );
      return;
    }    
    initDialog();
  }

  /**
   * Must run only after init() succeeded, since it dereferences m_xvd, m_guisb and m_guiParent
   * without checks.
   */
  void initDialog() {
    setModal( true );
    setResizable( true );
    // Closing from the title bar goes only through OptWindow, so a window close takes the same
    // path as Cancel.
    setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
    getContentPane().setLayout( new BorderLayout() );
    setSize( DEFAULT_WIDTH, DEFAULT_HEIGHT );
    // Keeps the dialog hidden while it is being built; it becomes visible only in show().
    setVisible( false );

    ResourcePropertiesTabbedPane.setBorder( new EmptyBorder( new Insets( 4, 4, 
                                                                         4, 4 ) ) );
    getContentPane().add( "Center", ResourcePropertiesTabbedPane );

    panelActions.setLayout( new GridBagLayout() );
    panelActions.setBorder( new EmptyBorder( new Insets( 1, 4, 1, 4 ) ) );
    panelActions.setBounds( PANEL_MARGIN, 
                            ResourcePropertiesTabbedPane.getHeight() + PANEL_MARGIN, 
                            DEFAULT_TAB_PANEL_WIDTH - PANEL_MARGIN, 
                            DEFAULT_BTN_PANEL_HEIGHT );
    getContentPane().add( "South", panelActions );

    btnOk.setBorder( bevelBorderRaised );
    btnOk.setText( CommonStr.btnOk_text );
    // The mnemonic is the first character of a localized string, so that string must be non-empty
    // or charAt(0) throws.
    btnOk.setMnemonic( (int)XmlNodeStr.ResourcePropertiesDialog_Mnemonic_btnOk.charAt(0) );
    // OK sits in column 0 with weightx 1.0 and anchor EAST, so all extra width goes to its cell
    // and both buttons stay pushed to the right edge; ipadx 54 and ipady 6 enlarge the button
    // beyond its text.
    panelActions.add( btnOk, new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0,
                                                     GridBagConstraints.EAST, 
                                                     GridBagConstraints.NONE, 
                                                     new Insets( 4, 0, 4, 0 ), 
                                                     54, 6 ) );
    btnCancel.setBorder( bevelBorderRaised );
    btnCancel.setText( CommonStr.btnCancel_text );
    btnCancel.setMnemonic( (int)XmlNodeStr.ResourcePropertiesDialog_Mnemonic_btnCancel.charAt(0) );
    // Cancel has weightx 0 and a 9 pixel left inset, so it stays directly right of OK.
    panelActions.add( btnCancel, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0,
                                                         GridBagConstraints.EAST, 
                                                         GridBagConstraints.NONE, 
                                                         new Insets( 4, 9, 4, 0 ), 
                                                         44, 6 ) );    

    // Create general page
    m_generalPanel = new GeneralPanel(m_xvd);
    // The general tab is always added first, so it is the tab selected when the dialog opens.
    ResourcePropertiesTabbedPane.add( XmlNodeStr.General_tab_text, m_generalPanel );

    // Create ACL page
    if( supportACL() ) {
      // getHost() is only reached when supportACL() returned true, which guarantees m_guisb is not
      // null here.
      int loginUserGroup = m_guisb.getHost().getLoginUserGroup();
      // The ACL tab needs all three: server ACL support, a login user group equal to 1, and a
      // device outside any snapshot group; otherwise m_aclPanel stays null and ACL changes are
      // skipped.
      if( loginUserGroup == 1 && !m_xvd.isInSnapshotGroup() )
      {
        m_aclPanel = new ACLPanel(this, m_guiParent);
        ResourcePropertiesTabbedPane.add( XmlNodeStr.ACL_tab_text, m_aclPanel );
      }
    }

    // The bridge is read from the device itself; it decides both whether the inquiry tab is added
    // and whether the FC tab is added.
    XSANBridge xsb = m_xvd.getSANBridge();
    if( xsb.supportInquiryPage() ) 
    {
      // Create Inquiry Page
      m_inquiryPagePanel = new SCSIInquiryPagePanel( m_guiParent );
      ResourcePropertiesTabbedPane.add( XmlNodeStr.Inquiry_tab_text, m_inquiryPagePanel );      
    }
    
    // Create the component panel
    m_physicalDevPanel = new VirtualDevComponentsPanel( m_owner, m_guiParent );
    ResourcePropertiesTabbedPane.add( XmlNodeStr.PhysicalDev_tab_text, m_physicalDevPanel );

    // The instanceof test guards the cast below, so NAS and replica nodes get an FC tab only if
    // their class is also a GuiVirtualDev.
    if( m_guiParent instanceof GuiVirtualDev &&
        xsb.isFibreChannelEnabled() )
    {
      // Create the FC client panel
      m_fcClientsPanel = new VirtualDevFCClientsPanel( m_owner, (GuiVirtualDev)m_guiParent );
      ResourcePropertiesTabbedPane.add( XmlNodeStr.ResourcePropertiesDialog_FCClient_text, m_fcClientsPanel );
    }
    
    // Listeners are attached only after every tab exists, so no event can reach a half-built
    // dialog.
    OptWindow aOptWindow = new OptWindow();
    addWindowListener( aOptWindow );
    OptAction lOptAction = new OptAction();
    btnCancel.addActionListener( lOptAction );
    btnOk.addActionListener( lOptAction );
    // Makes Enter trigger the OK handler.
    getRootPane().setDefaultButton( btnOk );
    pack();
    pack();
    
    // Default result; Cancel, a window close, and an OK that finds pending configuration changes
    // all leave it as OP_CANCELED.
    Global.lastOperation = Global.OP_CANCELED;
  }

  /**
   * Overrides Dialog.show(); because the dialog is modal, super.show() blocks until endDialog()
   * hides it.
   */
  public void show() {
    if( m_guiParent == null || m_guisb == null || m_xvd == null )
    {
      // init() did not succeed, nothing to show
      return;
    }
    
    Util.centerWindow(m_owner, this);
  	super.show();
  }

  /**
   * Forwards only closing events whose source is this dialog.
   */
  class OptWindow extends WindowAdapter {
    public void windowClosing( WindowEvent event ) {
      Object object = event.getSource();

      if( object == ResourcePropertiesDialog.this ) {
        ResourceProperties_windowClosing( event );
      }
    }
  }

  /**
   * Any exception from hiding or disposing is swallowed, so closing the window never propagates an
   * error.
   */
  void ResourceProperties_windowClosing( WindowEvent event ) {
    try {
      exitDialog();
    }
    catch( Exception exception ) {
    }    
  }

  /**
   * One listener serves both buttons and dispatches on the event source.
   */
  class OptAction implements ActionListener {
    public void actionPerformed( ActionEvent event ) {
      Object object = event.getSource();

      if( object == btnCancel ) {
        btnCancel_actionPerformed( event );
      }
      else if( object == btnOk ) {
        btnOk_actionPerformed( event );
      }
    }
  }

  void btnCancel_actionPerformed( ActionEvent event ) {
    exitDialog();
  }

  /**
   * Order matters: the pending-configuration check comes first, then validation (which can prompt,
   * query a failover partner and notify NAS clients), then processing, then closing.
   */
  void btnOk_actionPerformed( ActionEvent event ) {
    // Check if any dirty pool
    if( m_guisb.isConfigChanged(this) )
    {
      // Discard the change
      exitDialog();
      return;
    }
    
    // Validation runs only when the general tab changed; if it fails, the dialog stays open so the
    // user can correct the name.
    if ( m_generalPanel.isChanged() && !m_generalPanel.validateChanges())
    	return;
    
    // processResourceProperties also sets Global.lastOperation; this assignment also covers its
    // early return when nothing changed, which then counts as OP_SUCCEEDED.
    Global.lastOperation = processResourceProperties()
                              ? Global.OP_SUCCEEDED
                              : Global.OP_FAILED;
    endDialog();
  }

  void exitDialog() {
    try {
    	endDialog();
    }
    catch( Exception exception ) {
    }    
  }

  /**
   * Hiding first releases the blocked show() call; dispose() then frees the native window.
   */
  void endDialog() {
    setVisible( false );
    dispose();
  }
  
  /**
   * Returns false and leaves m_guiParent, m_guisb and m_xvd null for any other node type, which is
   * the signal show() checks.
   */
  private boolean init( GuiNode guiParent )
  {
    if( guiParent instanceof GuiVirtualDev ||
        guiParent instanceof GuiNASDevice  ||
        guiParent instanceof GuiReplicaDisk )
    {
      m_guiParent = guiParent;
    }
    else
      return false;
    
    m_guisb = GuiUtil.getGuiSANBridge( guiParent );
    // The node's XML object is cast without a check; each accepted node type must carry an
    // XVirtualDev.
    m_xvd = (XVirtualDev)m_guiParent.getXNode();
    m_resourceType = m_xvd.getType();
    
    // m_resourceType has to be assigned first, because getResourceTypeStr() reads it;
    // formatMessage fills the title's placeholders from the tab-separated argument list.
    m_strTitle = Util.formatMessage( XmlNodeStr.ResourcePropertiesDialog_title, getResourceTypeStr(), "\t" );
    setTitle( m_strTitle );
    
    return true;
  }
  
  /**
   * Returns true when nothing needs sending, or when every server call returns 0; any nonzero RPC
   * code makes it return false.
   */
  private boolean processResourceProperties()
  {
    int ret = 0;
    
    // With no change on the general tab and no ACL change, it returns true without opening a
    // transaction, showing a message or adding a status line.
    if( !m_generalPanel.isChanged() &&
    	( m_aclPanel == null || 
    	  ( m_aclPanel != null && !m_aclPanel.isACLChanged() ) )
      )
    {
      // General tab-page option not changed
      // ACL panel not exist or has no change
      // return true
      return true;
    }
    
    // These flags must be captured before updateProperties(), which calls m_xvd.setName; after
    // that, isNameChanged() would compare the new name with itself and the rename below would be
    // skipped.
    boolean isNameChanged = m_generalPanel.isNameChanged();
    boolean isWriteCacheOptionChanged = m_generalPanel.isWriteCacheOptionChanged();
    boolean isWriteCacheEnabled = m_generalPanel.isWriteCacheEnabled();

    ret = m_guisb.beginTransaction( 0,
                                    true, this, m_strTitle );
    // If the transaction cannot start, it returns false before any local change, without
    // endTransaction, error box or status message.
    if( ret != 0 )
      return false;
    
    // updateProperties() changes only the local model and returns 0 in every path, so in practice
    // the ACL and server steps always follow.
    ret = m_generalPanel.updateProperties();
    if( ret == 0 &&
    	m_aclPanel != null && 
    	m_aclPanel.isACLChanged() )
    {
      // ACL users are sent only when the general update returned 0 and an ACL tab with changes
      // exists.
      ret = m_aclPanel.updateACLUsers(false, false, null, "", false);
    }
    
    if( ret == 0 )
    {
      if( m_guisb.xsb.supportPropertySheet() )
      {
        // When the server supports property sheets, the write-cache state goes in this single call
        // whether or not it changed.
        ret = GuiUtil.SetVirtualDevProperties( m_guisb,
                                               m_xvd.getID(),
                                               m_generalPanel.isWriteCacheEnabled() );
      }
      else
      {
        // Server without property sheet support: apply each change separately
        if( isNameChanged )
          ret = GuiUtil.renameDevice( m_guisb, m_xvd, m_xvd.getName() );

        // The write-cache call is skipped when the rename failed, so the first nonzero code is the
        // one reported.
        if( ret == 0 && isWriteCacheOptionChanged )
        {
          if( isWriteCacheEnabled )
            ret = GuiUtil.enableWriteCache( m_guisb, m_xvd.getID() );
          else
            ret = GuiUtil.disableWriteCache( m_guisb, m_xvd.getID() );
        }
      }
    }
    
    // Runs whenever beginTransaction succeeded, including after a failed step, so every opened
    // transaction is ended.
    m_guisb.endTransaction();
    
    if( ret != 0 )
    {
      // The RPC code is turned into text by IPStorError and shown below the generic failure
      // message.
      JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                                     XmlNodeStr.SetVirtualDevPropertiesError_text + "\n" + IPStorError.getRPCError(ret),
                                     m_strTitle, JOptionPane.ERROR_MESSAGE );
      Global.lastOperation = Global.OP_FAILED;
    }
    else
      Global.lastOperation = Global.OP_SUCCEEDED;    
    
    // Both the success and the failure text are passed in, each formatted from the type, name and
    // ID separated by tabs; after a rename the name is the new one.
    Global.addStatusMessage( m_guisb, 
    		Util.formatMessage( XmlNodeStr.StatusMsg_SetVirtualDevProperties_Successful, 
                    getResourceTypeStr() + "\t" + m_xvd.getName() + "\t" + m_xvd.getID(), "\t" ),
    		Util.formatMessage( XmlNodeStr.StatusMsg_SetVirtualDevProperties_Failed, 
                    getResourceTypeStr() + "\t" + m_xvd.getName() + "\t" + m_xvd.getID(), "\t" ) );
    return ret==0;
  }
  
  String getResourceTypeStr()
  {
    return XmlUtil.getResourceTypeDisplayString(m_resourceType);
  }
  
  /**
   * Shows the editable name, read-only device facts and the write-cache checkbox, and reports
   * changes by comparing the widgets with its m_xvd. It shadows the outer m_xvd with the same
   * object passed in from initDialog, and it reads the outer m_resourceType, m_strTitle and
   * m_guisb.
   */
  class GeneralPanel extends JPanel
  {
    JLabel lblResourceName = new JLabel();
    FSTextField txtFldResourceName = new FSTextField();
    JTextArea txtAreaNameFilters = new JTextArea();
    JLabel lblType = new JLabel();
    JLabel lblTypeInfo = new JLabel();
    JLabel lblCategory = new JLabel();
    JLabel lblCategoryInfo = new JLabel();
    JLabel lblFileSystem = new JLabel();
    JLabel lblFileSystemInfo = new JLabel();
    JLabel lblSize = new JLabel();
    JLabel lblSizeInfo = new JLabel();
    JLabel lblSCSI = new JLabel();
    JLabel lblSCSIInfo = new JLabel();
    JLabel lblVendorID = new JLabel();
    JLabel lblVendorIDInfo = new JLabel();
    JLabel lblProductID = new JLabel();
    JLabel lblProductIDInfo = new JLabel();
    JLabel lblSerialNum = new JLabel();
    JLabel lblSerialNumInfo = new JLabel();
    JCheckBox chkboxWriteCache = new JCheckBox();
    JTextArea txtAreaWriteCache = new JTextArea();
    
    Font m_tagFont = ConsoleFontTable.Dialog_Bold_11;
    Font m_infoFont = ConsoleFontTable.Dialog_Plain_12;
    XVirtualDev m_xvd = null;
    
    /**
     * Formats the sector count with the default locale's digit grouping.
     */
    DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
    
    public GeneralPanel(XVirtualDev xvd)
    {
      m_xvd = xvd;
      
      setLayout( new GridBagLayout() );
      setBorder( etchedBorderLowered );
      
      // Each tag/value pair shares one grid row; the value's row++ moves to the next row, so the
      // order of the add calls fixes the row order.
      int row = 0;
      ImageIcon icon = Util.getResourceIcon(m_resourceType);
      
      // Add [Resource Name] label and [Resource Name] text field
      lblResourceName.setText( XmlNodeStr.lblResourceName_text );
      add( lblResourceName, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST, 
                                                    GridBagConstraints.NONE, 
                                                    new Insets(15, DEFAULT_MARGIN, 0, 0), 0, 0 ) );
      lblResourceName.setForeground( ConsoleFontTable.getFontColor() );
      lblResourceName.setFont( ConsoleFontTable.Dialog_Bold_12 );
      lblResourceName.setIcon( icon );
      // Width of the icon plus its text gap, added to the left inset of later tag labels so they
      // line up with the name text rather than the icon; for example, a 16 pixel icon with a 4
      // pixel gap gives 20, so tags start at 40. It is 0 when there is no icon.
      int iconw = icon == null ? 0 : icon.getIconWidth() + lblResourceName.getIconTextGap();
      

      // Add text field for [Resource Name]
      txtFldResourceName.setMaxLen( Util.getMaxResourceNameLen(m_resourceType) );
      txtFldResourceName.setFilters( Util.getResourceNameFilters(m_resourceType) );
      txtFldResourceName.setText( m_xvd.getName() );
      // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the value cell spans the rest of the
      // row; ipadx 100 widens the text field past its preferred width.
      add( txtFldResourceName, new GridBagConstraints( 1, row++, 0, 1, 0.0, 0.0,
                                                       GridBagConstraints.WEST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(12, DEFAULT_GAP, 0, DEFAULT_MARGIN),
                                                       100, 0 ) );
      txtFldResourceName.setForeground( ConsoleFontTable.getFontColor() );
      txtFldResourceName.setFont( m_infoFont );
      txtFldResourceName.setBorder( bevelBorderLowered );

      // Add text area for [Name Filters]
      Util.setTextAreaProperties( txtAreaNameFilters, 
                                  Util.getNameFilterDesc( m_resourceType, CommonStr.NameFilterDesc_text ), 
                                  ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor() );
      // The filter description sits under the name field in column 1 and fills the width of that
      // column.
      add( txtAreaNameFilters, new GridBagConstraints( 1, row++, 0, 1, 1.0, 0.0,
                                                       GridBagConstraints.WEST,
                                                       GridBagConstraints.HORIZONTAL,
                                                       new Insets(0, DEFAULT_GAP, 0, DEFAULT_MARGIN),
                                                       0, 0 ) );

      // Add [Type] label and [Type] value label
      lblType.setText( XmlNodeStr.lblType_text );
      add( lblType, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST, 
                                            GridBagConstraints.NONE, 
                                            new Insets(2, DEFAULT_MARGIN+iconw, 0, 0), 0, 0 ) );
      lblType.setForeground( ConsoleFontTable.getFontColor() );
      lblType.setFont( m_infoFont );
      lblTypeInfo.setText( XmlUtil.getResourceTypeDisplayString(m_resourceType) );
      add( lblTypeInfo, new GridBagConstraints( 1, row++, 0, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, DEFAULT_GAP, 0, DEFAULT_MARGIN),
                                                0, 0 ) );
      lblTypeInfo.setForeground( ConsoleFontTable.getFontColor() );
      lblTypeInfo.setFont( m_infoFont );

      // Add [Category] label and [Category] value label
      lblCategory.setText( XmlNodeStr.lblCategory_text );
      add( lblCategory, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST, 
                                                GridBagConstraints.NONE, 
                                                new Insets(0, DEFAULT_MARGIN + iconw, 0, 0), 0, 0 ) );
      lblCategory.setForeground( ConsoleFontTable.getFontColor() );
      lblCategory.setFont( m_infoFont );
      lblCategoryInfo.setText( m_xvd.getCategoryDisplayStr() );
      add( lblCategoryInfo, new GridBagConstraints( 1, row++, 0, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, DEFAULT_GAP, 0, DEFAULT_MARGIN),
                                                    0, 0 ) );
      lblCategoryInfo.setForeground( ConsoleFontTable.getFontColor() );
      lblCategoryInfo.setFont( m_infoFont );

      // Add [Size] label and [Size] value label
      lblSize.setText( XmlNodeStr.lblSize_text );
      add( lblSize, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST, 
                                            GridBagConstraints.NONE, 
                                            new Insets(2, DEFAULT_MARGIN + iconw, 0, 0), 0, 0 ) );
      lblSize.setForeground( ConsoleFontTable.getFontColor() );
      lblSize.setFont( m_infoFont );
      // The template receives two tab-separated values: the size from Util.toMB and the formatted
      // sector count.
      lblSizeInfo.setText( Util.formatMessage( XmlNodeStr.lblSizeInfo_text,
      		                                     "" + Util.toMB(m_xvd.getSize()) + "\t" + df.format(m_xvd.getSectors()),
      		                                     "\t") );
      add( lblSizeInfo, new GridBagConstraints( 1, row++, 0, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, DEFAULT_GAP, 0, DEFAULT_MARGIN),
                                                0, 0 ) );
      lblSizeInfo.setForeground( ConsoleFontTable.getFontColor() );
      lblSizeInfo.setFont( m_infoFont );

      // Add [SCSI Standard] label and [SCSI Standard] value label
      lblSCSI.setText( XmlNodeStr.lblStandard_text );
      add( lblSCSI, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST, 
                                            GridBagConstraints.NONE, 
                                            new Insets(2, DEFAULT_MARGIN + iconw, 0, 0), 0, 0 ) );
      lblSCSI.setForeground( ConsoleFontTable.getFontColor() );
      lblSCSI.setFont( m_infoFont );
      // The standard shown is a fixed string and is not read from the device.
      lblSCSIInfo.setText( "SCSI-2" );
      add( lblSCSIInfo, new GridBagConstraints( 1, row++, 0, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0,  DEFAULT_GAP, 0, DEFAULT_MARGIN),
                                                0, 0 ) );
      lblSCSIInfo.setForeground( ConsoleFontTable.getFontColor() );
      lblSCSIInfo.setFont( m_infoFont );

      // Add [Vendor ID] label and [Vendor ID] value label
      lblVendorID.setText( XmlNodeStr.lblVendorID_text );
      add( lblVendorID, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST, 
                                                GridBagConstraints.NONE, 
                                                new Insets(2, DEFAULT_MARGIN + iconw, 0, 0), 0, 0 ) );
      lblVendorID.setForeground( ConsoleFontTable.getFontColor() );
      lblVendorID.setFont( m_infoFont );
      lblVendorIDInfo.setText( m_xvd.getInquiryString().getVendorID() );
      add( lblVendorIDInfo, new GridBagConstraints( 1, row++, 0, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, DEFAULT_GAP, 0, DEFAULT_MARGIN),
                                                    0, 0 ) );
      lblVendorIDInfo.setForeground( ConsoleFontTable.getFontColor() );
      lblVendorIDInfo.setFont( m_infoFont );

      // Add [Product ID] label and [Product ID] value label
      lblProductID.setText( XmlNodeStr.lblProductID_text );
      add( lblProductID, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST, 
                                                 GridBagConstraints.NONE, 
                                                 new Insets(2, DEFAULT_MARGIN + iconw, 0, 0), 0, 0 ) );
      lblProductID.setForeground( ConsoleFontTable.getFontColor() );
      lblProductID.setFont( m_infoFont );
      lblProductIDInfo.setText( m_xvd.getInquiryString().getProductID() );
      add( lblProductIDInfo, new GridBagConstraints( 1, row++, 0, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, DEFAULT_GAP, 0, DEFAULT_MARGIN),
                                                     0, 0 ) );
      lblProductIDInfo.setForeground( ConsoleFontTable.getFontColor() );
      lblProductIDInfo.setFont( m_infoFont );
      
      // Add [Serial Number] label and [Serial Number] value label
      lblSerialNum.setText( XmlNodeStr.lblSerialNumber );
      add( lblSerialNum, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST, 
                                                 GridBagConstraints.NONE, 
                                                 new Insets(2, DEFAULT_MARGIN + iconw, 0, 0), 0, 0 ) );
      lblSerialNum.setForeground( ConsoleFontTable.getFontColor() );
      lblSerialNum.setFont( m_infoFont );
      lblSerialNumInfo.setText( Util.convertGuidToSerial( m_xvd.getGuid() ) );
      add( lblSerialNumInfo, new GridBagConstraints( 1, row++, 0, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, DEFAULT_GAP, 0, DEFAULT_MARGIN),
                                                     0, 0 ) );
      lblSerialNumInfo.setForeground( ConsoleFontTable.getFontColor() );
      lblSerialNumInfo.setFont( m_infoFont );
      
      // Only NAS resources get the file system row, placed after the serial number row.
      if( m_xvd.isNAS() )
      {
        // Add [File System] label and [File System] value label
        lblFileSystem.setText( XmlNodeStr.lblFileSystem_text );
        add( lblFileSystem, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST, 
                                                    GridBagConstraints.NONE, 
                                                    new Insets(0, DEFAULT_MARGIN + iconw, 0, 0), 0, 0 ) );
        lblFileSystem.setForeground( ConsoleFontTable.getFontColor() );
        lblFileSystem.setFont( m_infoFont );
        lblFileSystemInfo.setText( XmlUtil.getNASFileSystemTypeStr(m_xvd.getFileSystem()) );
        add( lblFileSystemInfo, new GridBagConstraints( 1, row++, 0, 1, 0.0, 0.0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, DEFAULT_GAP, 0, DEFAULT_MARGIN),
                                                        0, 0 ) );
        lblFileSystemInfo.setForeground( ConsoleFontTable.getFontColor() );
        lblFileSystemInfo.setFont( m_infoFont );
      }
      
      chkboxWriteCache.setText( XmlNodeStr.chkboxWriteCache_text );
      chkboxWriteCache.setFont(m_tagFont);
      chkboxWriteCache.setForeground( ConsoleFontTable.getFontColor() );
      chkboxWriteCache.setOpaque(true);
      chkboxWriteCache.setSelected( m_xvd.isWriteCacheEnabled() );
      // The checkbox spans every column from 0 with weightx 1.0, so it starts at the panel margin
      // instead of the tag column.
      add( chkboxWriteCache, new GridBagConstraints( 0, row++, 0, 1, 1.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets( 8,
                                                    		         DEFAULT_MARGIN,
                                                    		         0,
                                                    		         DEFAULT_MARGIN),
                                                    0, 0 ) );
      Util.setTextAreaProperties( txtAreaWriteCache,
                                  XmlNodeStr.txtAreaWriteCache_text,
                                  m_infoFont,
                                  ConsoleFontTable.getFontColor() );
      add( txtAreaWriteCache, new GridBagConstraints( 0, row++, 0, 1, 0.0, 0.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(                   0,
                                                    		                         DEFAULT_MARGIN + 15,
                                                    		                         0,
                                                    		                         DEFAULT_MARGIN),
                                                      0, 0 ) );
      
      chkboxWriteCache.addActionListener( new ActionListener()
                                          {
        					                        public void actionPerformed( ActionEvent e )
        					                        {
        					                          // The warning appears only when the box is checked,
        					                          // not when it is cleared, and it does not undo the
        					                          // selection.
        					                          if( chkboxWriteCache.isSelected() )
        					                          {
        					                            JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
        					                                                           XmlNodeStr.WriteCacheWarning_text,
        					                                                           m_strTitle,
        					                                                           JOptionPane.ERROR_MESSAGE );
        					                            
        					                            // tricky way. change focus to the resource name
        					                            // so that the CheckBox doesn't look focused.
        					                            txtFldResourceName.requestFocus();
        					                          }
        					                        }					                        
                                          });

      // For tape libraries and tape devices both widgets are hidden; the checkbox still holds
      // m_xvd's value, so the user cannot create a write-cache change.
      if( m_xvd.isTapeLibrary() ||
      		m_xvd.isTapeDevice() )
      {
      	chkboxWriteCache.setVisible( false );
      	txtAreaWriteCache.setVisible( false );
      }

      // The dummy jlabel takes the rest grid.
      // Takes unoccupied bottom space
      JLabel lblDummy = new JLabel("");
      // weighty 1.0 lets this empty label take all spare vertical space, which keeps the rows
      // packed at the top of the tab.
      add( lblDummy, new GridBagConstraints( 0, row, 1, 1, 0.0, 1.0,
                                             GridBagConstraints.WEST, 
                                             GridBagConstraints.NONE, 
                                             new Insets(2, DEFAULT_MARGIN + iconw, DEFAULT_MARGIN-12, 0), 0, 0 ) );
    }
    
    /**
     * Both sides are trimmed before comparing, so changes only in surrounding spaces do not count;
     * for example, " disk1 " against "disk1" is unchanged.
     */
    boolean isChanged()
    {
      return ( m_xvd.isWriteCacheEnabled() != chkboxWriteCache.isSelected() ||
              !txtFldResourceName.getText().trim().equals( m_xvd.getName().trim() ) );
    }
    
    boolean isNameChanged()
    {
      return !txtFldResourceName.getText().trim().equals( m_xvd.getName().trim() );
    }
    
    boolean isWriteCacheOptionChanged()
    {
      return ( m_xvd.isWriteCacheEnabled() != chkboxWriteCache.isSelected() );
    }
    
    boolean isWriteCacheEnabled()
    {
      return chkboxWriteCache.isSelected();
    }
    
    /**
     * Returns true without checks when the trimmed name is unchanged; otherwise it rejects a name
     * already used on this server and, for NAS resources, on a logged-in failover partner, then
     * asks for confirmation.
     */
    boolean validateChanges()
    {
      if( !txtFldResourceName.getText().trim().equals( m_xvd.getName().trim() ) )
      {
        // The duplicate check uses the trimmed text, the same value that updateProperties() later
        // stores.
        if( m_guisb.xsb.doesVirtualDevNameExist( txtFldResourceName.getText().trim() ) )
        {
          JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), 				
          		                           XmlNodeStr.ResourceNameExist_text, 
                                         m_strTitle, JOptionPane.ERROR_MESSAGE );
          txtFldResourceName.requestFocus();
          return false;
        }
        if( m_xvd.getUserObject() instanceof GuiNASDevice )
        {
          GuiNASDevice guind = (GuiNASDevice)m_xvd.getUserObject();
          
          if( m_guisb.xsb.hasFailoverSetup() )
          {
            // A null partner skips the partner check, so the rename can go ahead with only the
            // local check.
            XSANBridge xsbFP = m_guisb.getLoggedInFailoverPartner();
            
            if( xsbFP != null &&
            		xsbFP.doesVirtualDevNameExist( txtFldResourceName.getText().trim() ) )
            {
              JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
              		                           XmlNodeStr.XMLTree_DuplicateVirtualDeviceNameInFoPartner_text,
              		                           m_strTitle,
              		                           JOptionPane.ERROR_MESSAGE );
              return false;
            }
          }
          
          String msg     = XmlNodeStr.XMLTree_MakeSureRenameNasResource_text;         
          // ConfirmDialog is shown modally here; cancelling it keeps the properties dialog open.
          ConfirmDialog confirmDialog = new ConfirmDialog( ResourcePropertiesDialog.this, msg );   
        	confirmDialog.show();
        	if ( !confirmDialog.isOKClicked() ) return false;
                  	
          // The NAS clients are notified here, during validation, before processResourceProperties
          // opens the transaction; a nonzero return blocks the OK.
          int rtn = guind.inforLocalClientRename( txtFldResourceName.getText().trim() );
          if ( rtn!=0 ) return false;
        }
      }
      return true;
    }

    /**
     * Changes only the in-memory configuration: the new name goes to the device, to each of its
     * connections and to each FC device, and then the bridge's partition data is refreshed. The
     * write-cache state is not touched here; processResourceProperties sends it to the server.
     */
    int updateProperties()
    {
      int ret = 0;
      
      // With no change, it returns 0 and touches nothing.
      if( !isChanged() )
        return ret;
      
      // The trimmed text is the value written to every connection and FC device, keeping them
      // equal to the device name.
      String name = txtFldResourceName.getText().trim();
      
      if( !txtFldResourceName.getText().trim().equals( m_xvd.getName().trim() ) )
      {
        m_xvd.setName( txtFldResourceName.getText().trim() );

        // Update the node associated with XVirtualDevConnection
        Enumeration enumVDC = m_xvd.enumVirtualDevConnections();

        while( enumVDC.hasMoreElements() )
        {
          XVirtualDevConnection xvdc = (XVirtualDevConnection)enumVDC.nextElement();
          xvdc.setVDevName( name );

          GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection)xvdc.getUserObject();
        }

        // Update the XFibreChannelDevice if exists

        Enumeration enumFCD = m_xvd.enumFibreChannelDevices();

        while( enumFCD.hasMoreElements() )
        {
          XFibreChannelDevice xfcd = (XFibreChannelDevice)enumFCD.nextElement();
          xfcd.setVDevName( name );

          GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice)xfcd.getUserObject();
        }
        
        // The partition refresh runs only after a rename, once every related node has the new
        // name.
        XmlUtil.updateIPStorPartition(m_guisb.xsb);
      }
      
      return ret;
    }
  }
  
  /**
   * ACL is supported only if the server reports ACL support.
   */
  boolean supportACL()
  {
    // Returns false when the bridge or its xsb is null, so initDialog then skips the ACL tab and
    // never reaches getHost().
    return ( m_guisb != null && 
             m_guisb.xsb != null && 
             m_guisb.xsb.supportACL() );
  }
}
