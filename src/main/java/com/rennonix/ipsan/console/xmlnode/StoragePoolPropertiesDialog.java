/*
 * Modal properties dialog for an existing storage pool, with a General tab holding
 * StoragePoolPanel and, for login user group 1, an ACL tab. init resolves the SAN bridge and the
 * XStoragePool from the pool node before initDialog builds the tabs and buttons, and show opens
 * only when all three are set. OK checks the bridge for a changed configuration and validates a
 * changed General tab. processStoragePoolProperties then opens a bridge transaction and runs
 * callToUpdateStoragePoolProperties by name through GuiUtil.invokeDefaultTaskProcessor. It ends
 * the transaction and records the outcome in Global.lastOperation and the status log; Cancel and
 * the window close box only dispose.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XStoragePool;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class StoragePoolPropertiesDialog extends FSJDialog { 

    static final int DEFAULT_WIDTH			= 420;
	static final int DEFAULT_HEIGHT			= 480;
	static final int DEFAULT_BTN_PANEL_HEIGHT       = 40;
	static final int PANEL_MARGIN           = 10;
	static final int TEXTFIELD_WIDTH		= 50;
	static final int NUMERICFIELD_WIDTH		= 20;

    /**
     * 420 - 2 * 10 = 400 px.
     */
    static final int DEFAULT_TAB_PANEL_WIDTH	= DEFAULT_WIDTH - 2*PANEL_MARGIN;
	static final int DEFAULT_TAB_PANEL_HEIGHT	= 390;

    static final int DEFAULT_MARGIN			= 20;
    static final int DEFAULT_GAP			= 6;

	BevelBorder bevelBorderRaised = new BevelBorder( BevelBorder.RAISED );
	BevelBorder bevelBorderLowered = new BevelBorder( BevelBorder.LOWERED );
	EtchedBorder etchedBorderLowered = new EtchedBorder( EtchedBorder.LOWERED );

	JTabbedPane ResourcePropertiesTabbedPane = new JTabbedPane();
	JPanel panelActions = new JPanel();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();

	StoragePoolPanel m_spPanel = null;
	ACLPanel m_aclPanel = null;

	Frame m_owner = null;	
	GuiSANBridge m_guisb = null;
	GuiStoragePool m_guisp = null;
	XStoragePool m_xsp = null;
	String m_strTitle = XmlNodeStr.StoragePoolPropertiesDialog_title;
	int m_resourceType = 0;

	/**
	 * init must run before initDialog because initDialog reads m_guisp and m_guisb.
	 */
	public StoragePoolPropertiesDialog( Frame owner, GuiStoragePool guisp ) {
		super( owner, XmlNodeStr.StoragePoolPropertiesDialog_title );
		m_owner = owner;
		if ( !init( guisp ) ) {
			JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
										   XmlNodeStr.InvalidStoragePool_text,
										   m_strTitle,
										   JOptionPane.ERROR_MESSAGE );
			return;
		}
		initDialog();
	}

	void initDialog() {
		setModal( true );
		setResizable( true );
		// The close box is left to OptWindow, which routes it through exitDialog like Cancel.
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );

		getContentPane().setLayout( new BorderLayout() );
		setVisible( false );

		ResourcePropertiesTabbedPane.setBorder( new EmptyBorder( new Insets(4, 4, 4, 4) ) );
		getContentPane().add( "Center", ResourcePropertiesTabbedPane );

		panelActions.setLayout( new GridBagLayout() );
		panelActions.setBorder( new EmptyBorder( new Insets(1, 4, 1, 4) ) );
		panelActions.setBounds( PANEL_MARGIN, ResourcePropertiesTabbedPane.getHeight() + PANEL_MARGIN, DEFAULT_TAB_PANEL_WIDTH - PANEL_MARGIN, DEFAULT_BTN_PANEL_HEIGHT );
		getContentPane().add( "South", panelActions );

		btnOk.setBorder( bevelBorderRaised );
		btnOk.setText( CommonStr.btnOk_text );
		btnOk.setMnemonic( (int) XmlNodeStr.StoragePoolPropertiesDialog_Mnemonic_btnOk.charAt(0) );
		// OK sits in column 0 with weightx 1.0 and EAST anchor, so it takes all spare width and
		// pushes both buttons to the right edge; ipadx 54 and 44 widen the buttons.
		panelActions.add( btnOk, new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 4, 0, 4, 0 ), 54, 6 ) );

		btnCancel.setBorder( bevelBorderRaised );
		btnCancel.setText( CommonStr.btnCancel_text );
		btnCancel.setMnemonic( (int) XmlNodeStr.StoragePoolPropertiesDialog_Mnemonic_btnCancel.charAt(0) );
		panelActions.add( btnCancel, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 4, 9, 4, 0 ), 44, 6 ) );

		m_spPanel = new StoragePoolPanel( this, m_guisp );
		ResourcePropertiesTabbedPane.add( XmlNodeStr.General_tab_text, m_spPanel );
		int		loginUserGroup = m_guisb.getHost().getLoginUserGroup();
		// the ACL tab is only offered to the administrator group
		if( loginUserGroup == 1 )
		{
			// Without this tab m_aclPanel stays null, and both update paths test for null before
			// asking it for ACL changes.
			m_aclPanel = new ACLPanel( this, m_guisp );
			ResourcePropertiesTabbedPane.add( XmlNodeStr.ACL_tab_text, m_aclPanel );
		}

		OptWindow optWindow;
		optWindow = new OptWindow();
		this.addWindowListener( optWindow );
		OptAction optAction = new OptAction();
		btnCancel.addActionListener( optAction );
		btnOk.addActionListener( optAction );
		getRootPane().setDefaultButton( btnOk );
		setResizable( true );
		pack();
		pack();
		// Starts as canceled so closing or cancelling leaves OP_CANCELED; only the OK path
		// replaces it.
		Global.lastOperation = Global.OP_CANCELED;
	}

	public void show() {
		if ( m_guisp == null || m_guisb == null || m_xsp == null )
			return;
		Util.centerWindow( m_owner, this );
		super.show();
	}

	class OptWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			// Acts only on closing events whose source is this dialog.
			if(object == StoragePoolPropertiesDialog.this)
				ResourceProperties_windowClosing(event);
		}
	}

	void ResourceProperties_windowClosing(WindowEvent event) {
		try
		{
			exitDialog();
		}
		catch(Exception exception) {}
	}

	class OptAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if ( object == btnCancel )
				btnCancel_actionPerformed( event );
			else if ( object == btnOk )
				btnOk_actionPerformed( event );
		}

	}

	void btnCancel_actionPerformed(ActionEvent event) {
		exitDialog();
	}

	void btnOk_actionPerformed(ActionEvent event) {
		if ( m_guisb.isConfigChanged( this ) ){
			exitDialog();
			return;
		}
		// Validation runs only when the General tab changed; an ACL-only edit goes straight to
		// processing.
		if ( m_spPanel.isChanged() && !m_spPanel.validateStoragePool() )
			return;
		// processStoragePoolProperties also sets Global.lastOperation on the paths that reach the
		// server; this line sets it again from the returned boolean, which also covers the early
		// no-change and failed-transaction returns.
		Global.lastOperation = ( processStoragePoolProperties() ? Global.OP_SUCCEEDED : Global.OP_FAILED );
		endDialog();
	}

	/**
	 * Any exception from hiding or disposing is swallowed so Cancel and the close box never raise
	 * an error.
	 */
	void exitDialog() {
		try
		{
			endDialog();
		}
		catch( Exception e ) {}
	}

	void endDialog() {
        setVisible(false);
        dispose();
	}

	/**
	 * The pool node's XNode is cast to XStoragePool, which throws ClassCastException for any other
	 * node type.
	 */
	private boolean init(GuiStoragePool guisp) {
		m_guisp = guisp;
		m_guisb = GuiUtil.getGuiSANBridge( guisp );
		m_xsp = (XStoragePool)m_guisp.getXNode();
		m_strTitle = XmlNodeStr.StoragePoolPropertiesDialog_title;
		setTitle( m_strTitle );
		return true;
	}
	/**
	 * One-element holder given to invokeDefaultTaskProcessor; callToUpdateStoragePoolProperties
	 * changes the progress text only when slot 0 holds a dialog.
	 */
	TaskProcessDialog [] dlgHolder = new TaskProcessDialog[1];
	/**
	 * Set when the General tab changed; decides whether the pool node is refreshed after a
	 * successful update.
	 */
	boolean updatePool = false;
	/**
	 * Called by name through invokeDefaultTaskProcessor, so it must stay public and keep this
	 * name. Each stage runs only when the previous one returned 0; an unchanged General tab skips
	 * its stage only.
	 */
	public Integer callToUpdateStoragePoolProperties(){
		// Example: General unchanged and ACL changed gives ret 0, so the ACL update runs; if it
		// returns a non-zero code, SetStoragePoolProperties is skipped and that code is returned.
		int ret = 0;
		if ( m_spPanel.isChanged() ){
			updatePool = true;// may used by other thread so put in member
			ret = m_spPanel.updateStoragePool( false, false, false );
		}
		if ( ret == 0 && m_aclPanel != null && m_aclPanel.isACLChanged() ) {
			if ( dlgHolder[0] != null )
				dlgHolder[0].setDialogText( Util.formatMessage( XmlNodeStr.updateStoragePoolACL_text, m_xsp.getName(), "\t" ) );
			ret = m_aclPanel.updateACLUsers( false, false,null, "", false );
		}
		if ( ret == 0 ){
			if ( dlgHolder[0] != null )
				dlgHolder[0].setDialogText( Util.formatMessage( XmlNodeStr.SeteStoragePoolProperties_text, m_xsp.getName(), "\t" ) );
			ret = GuiUtil.SetStoragePoolProperties( m_guisb, m_xsp.getID() );
		}
		return new Integer( ret );
	}
	private boolean processStoragePoolProperties() {
		int ret = 0;
		// Nothing changed: returns true at once with no transaction, no server call and no status
		// message.
		if ( !m_spPanel.isChanged() && ( m_aclPanel == null || m_aclPanel != null && !m_aclPanel.isACLChanged() ) )
			return true;
		ret = m_guisb.beginTransaction( 0, true, this, m_strTitle );
		// A failed transaction start returns before endTransaction and without any error box or
		// status message.
		if ( ret != 0 )
			return false;
        ret = GuiUtil.invokeDefaultTaskProcessor( this, "callToUpdateStoragePoolProperties", null, m_strTitle, Util.formatMessage( XmlNodeStr.updateStoragePool_text, m_xsp.getName(), "\t" ), dlgHolder ); // update pool name, properties, etc			
		if ( m_spPanel.isChanged() ){
			updatePool = true;//reset it since may be changed by last function call from new thread
		}

		// Runs whatever the task returned, after invokeDefaultTaskProcessor has come back.
		m_guisb.endTransaction();

		if ( ret != 0 ) {
			JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), XmlNodeStr.SetStoragePoolPropertiesError_text + "\n" + IPStorError.getRPCError( ret ), m_strTitle, JOptionPane.ERROR_MESSAGE );
			Global.lastOperation = Global.OP_FAILED;
		}
		else {
			// An ACL-only change succeeds without refreshing the pool node.
			if ( updatePool ){
				m_guisp.refresh();
			}
			Global.lastOperation = Global.OP_SUCCEEDED;
		}
		// Both the success text and the failure text are built from the pool's name and ID and
		// passed together.
		Global.addStatusMessage( m_guisb,
								Util.formatMessage( XmlNodeStr.StatusMsg_SetStoragePoolProperties_Successful, m_xsp.getName()+"\t"+m_xsp.getID(), "\t" ),
								Util.formatMessage( XmlNodeStr.StatusMsg_SetStoragePoolProperties_Failed, m_xsp.getName()+"\t"+m_xsp.getID(), "\t" ) );
		return ( ret == 0 );
	}
}
