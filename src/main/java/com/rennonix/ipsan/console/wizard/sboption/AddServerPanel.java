/*
 * Collects the address, user name and password of the target server as one step of the wizard,
 * linked by default to SelSANBridgeServerPanel before it and EnableSBOptionPanel after it. init
 * takes the shared data source from the controller, refreshData fills the fields from it, and
 * goNext validates the input and writes it back through setServerInfo before naming the next step.
 * init must run before refreshData or goNext, since both dereference the data source it sets.
 */
package com.rennonix.ipsan.console.wizard.sboption;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

////////////////////////////////////////////////////////////////////////
//
//	AddServerPanel
//
///////////////////////////////////////////////////////////////////////

public class AddServerPanel extends ActionPanel
{
	static final int MAX_LOG_LEVEL = 10;
	static final int MAX_INTERVAL = 100000;
	static final int TEXTFIELD_WIDTH  = 120;
	static final int TEXTFIELD_HEIGHT = 20;
	static final int DEFAULT_SERVER_PORT = 11577;

	//GUI
	JLabel lblSubTitle   = new JLabel();
	JLabel lblClickNext  = new JLabel();

 	JLabel lblTargetServerNameTag = new JLabel();
	JLabel lblTargetServerName = new JLabel();
  	JLabel lblTargetServerIP  = new JLabel();
  	JTextField txtFldTargetServerIP = new JTextField();
	JTextArea txtAreaDescForTargetServerIP = new JTextArea();

  	JLabel lblUserName  = new JLabel();
  	JTextField txtFldUserName = new JTextField();
  	JLabel lblPassword  = new JLabel();
  	JPasswordField txtFldPassword = new JPasswordField();

  	//DataSource
    SBOptionDataSource m_SANDataSource = null;

	//to add
	String m_strTargetServerIP = "";
	String m_strUserName  = "";
	String m_strPassword  = "";

	boolean m_bWizardMode = true;
	Dialog m_parentDlg = null;

	//navigator
	String m_strPrevPanel      = "SelSANBridgeServerPanel";
	/**
	 * Together with m_strPrevPanel these are the names goBack and goNext return; setPrevPanel and
	 * setNextPanel replace these defaults.
	 */
	String m_strNextPanel      = "EnableSBOptionPanel";

	public AddServerPanel( )
	{
		setPanelDefault();
		// Each row puts a label in column 0 using iRow and its field in column 1 using iRow++, so
		// both share one row: subtitle 0, server name 1, address 2, user name 3, password 4,
		// filler 5, closing hint 6.
		int iRow = 0;

		lblSubTitle.setText( SANBridgeWizardStr.lblSubTitleAddServer_text );
		add( lblSubTitle, new GridBagConstraints( 0, iRow++ ,2  , 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets( 4 , 30 , 0, 0 ), 0, 0 ));
		lblSubTitle.setForeground( getInstructionColor());
		lblSubTitle.setFont( getInstructionFont());
		lblSubTitle.setOpaque( false );

		lblTargetServerNameTag.setText( SANBridgeWizardStr.lblTargetServerName_text );
		add(lblTargetServerNameTag,  new GridBagConstraints(  0, iRow , 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE , new Insets( 8, 40 , 0, 0), 0, 0 ));
		lblTargetServerNameTag.setForeground( getInfoColor());
		lblTargetServerNameTag.setFont( getInfoFont());
		add( lblTargetServerName, new GridBagConstraints(  1 , iRow++ , 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE , new Insets( 8, 0, 0 , 0), 0, 0));
		lblTargetServerName.setForeground( getInfoColor());
		lblTargetServerName.setFont( getInfoFont());

		lblTargetServerIP.setText( SANBridgeWizardStr.lblTargetServerIP_text );
		add(lblTargetServerIP,  new GridBagConstraints(  0, iRow , 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE , new Insets( 8, 40 , 0, 0), 0, 0 ));
		lblTargetServerIP.setForeground( getInfoColor());
		lblTargetServerIP.setFont( getInfoFont());
		txtFldTargetServerIP.setBorder(bevelBorderLowered);
		txtFldTargetServerIP.setText( m_strTargetServerIP );
		// An ipadx of TEXTFIELD_WIDTH adds 120 pixels to the field's width, because with fill NONE
		// an empty field would otherwise stay narrow.
		add( txtFldTargetServerIP, new GridBagConstraints(  1 , iRow++ , 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE , new Insets( 8, 0, 0 , 0),
			TEXTFIELD_WIDTH, 0 ));

		lblUserName.setText( SANBridgeWizardStr.lblUserName_text );
		add(lblUserName,  new GridBagConstraints(  0, iRow , 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE , new Insets( 8, 40 , 0, 0), 0, 0 ));
		lblUserName.setForeground( getInfoColor());
		lblUserName.setFont( getInfoFont());
		txtFldUserName.setBorder(bevelBorderLowered);
		txtFldUserName.setText( m_strUserName );
		add( txtFldUserName, new GridBagConstraints(  1 , iRow++ , 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE , new Insets( 8, 0, 0 , 0),
			TEXTFIELD_WIDTH, 0 ));

		lblPassword.setText( SANBridgeWizardStr.lblPassword_text );
		add(lblPassword,  new GridBagConstraints(  0, iRow , 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE , new Insets( 8, 40 , 0, 0), 0, 0 ));
		lblPassword.setForeground( getInfoColor());
		lblPassword.setFont( getInfoFont());
		txtFldPassword.setBorder(bevelBorderLowered);
		txtFldPassword.setText( m_strPassword );
		add( txtFldPassword, new GridBagConstraints(  1 , iRow++ , 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE , new Insets( 8, 0, 0 , 0),
			TEXTFIELD_WIDTH, 0 ));

		JTextArea fillerArea = new JTextArea();
		fillerArea.setEditable( false );
		fillerArea.setOpaque( false );
		fillerArea.setEnabled( false );
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the filler ends its row, and as the
		// only component with weighty 1.0 it takes all spare height, which keeps the closing hint
		// at the bottom.
		add( fillerArea, new GridBagConstraints( 0 , iRow ++  , 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
		   GridBagConstraints.BOTH , new Insets( 8, 0, 0 , 0), 120, 0 ) );

		//--------------------------------------------------------------------
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add( lblClickNext, new GridBagConstraints( 0, iRow ++ , 2, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets( 4, 30 , 2, 10), 0, 0 ));
		lblClickNext.setForeground( getInfoColor());
  		lblClickNext.setFont( getInstructionFont());

	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return SANBridgeWizardStr.lblHeadingAddServer_text;
	}

	public String getSubHeading()
	{
		return SANBridgeWizardStr.lblSubHeadingAddServer_text;
	}

	public String getIconName()
	{
		return "GetServerIP.gif";
	}

	public void init( WizardController controller )
	{
		super.init( controller );
		// The cast requires the controller's data source to be an SBOptionDataSource; any other
		// type throws ClassCastException here.
		m_SANDataSource = (SBOptionDataSource)m_controller.getDataSource();
	}

	public void refreshData( boolean a_IsConfig )
	{
		super.refreshData( a_IsConfig );

		lblTargetServerName.setText( m_SANDataSource.getTargetServerName() );

		// When the data source holds no address (null), its default address is shown instead.
		String strTargetServerIP = m_SANDataSource.getTargetServerIP();
		if( strTargetServerIP != null )
			txtFldTargetServerIP.setText( strTargetServerIP );
		else
			txtFldTargetServerIP.setText( m_SANDataSource.getDefaultTargetServerIP());

		if( txtFldTargetServerIP.getText().equals("127.0.0.1"))
			txtAreaDescForTargetServerIP.setText( SANBridgeWizardStr.txtAreaDescForTargetServerIP4Local_text );
		else
			txtAreaDescForTargetServerIP.setText( SANBridgeWizardStr.txtAreaDescForTargetServerIP_text );

		// Only the user name is reloaded; the password field keeps what it already holds, and no
		// password is read from the data source.
		txtFldUserName.setText( m_SANDataSource.getTargetServerUserName( ));

		// The address field takes focus only outside configuration refreshes and only when it is
		// enabled.
		if ( !a_IsConfig && txtFldTargetServerIP.isEnabled())
		{
			txtFldTargetServerIP.requestFocus();
		}
	}

	public String getName()
	{
		return "AddServerPanel";
	}

	public String goBack()
	{
		return m_strPrevPanel;
	}

	public String goNext()
	{
		// The trimmed address is stored before any check, so getTargetServerIP reflects the latest
		// attempt even if a later check fails.
		m_strTargetServerIP = txtFldTargetServerIP.getText().trim();
		Dialog wizardDlg = m_controller.getWizardDialog();
		// Checks run in the order address, user name, password; the first empty one shows an error
		// dialog with the wizard's title, focuses its field and returns null, so setServerInfo is
		// reached only when all three are non-empty.
		if ( m_strTargetServerIP.length() == 0 )
		{
			JOptionPane.showMessageDialog( wizardDlg, SANBridgeWizardStr.EnterTargetServerIP_text,
				wizardDlg.getTitle(), JOptionPane.ERROR_MESSAGE );
			txtFldTargetServerIP.requestFocus();
			return null;
		}

		m_strUserName = txtFldUserName.getText().trim();
		if ( m_strUserName.length() == 0 )
		{
			JOptionPane.showMessageDialog( wizardDlg, SANBridgeWizardStr.EnterUserName_text,
				wizardDlg.getTitle(), JOptionPane.ERROR_MESSAGE );
			txtFldUserName.requestFocus();
			return null;
		}

		// Unlike the other two fields the password is not trimmed, so a password of two spaces has
		// length 2 and passes.
		m_strPassword = new String(txtFldPassword.getPassword());
		if ( m_strPassword.length() == 0 )
		{
			JOptionPane.showMessageDialog( wizardDlg, SANBridgeWizardStr.EnterPassword_text,
				wizardDlg.getTitle(), JOptionPane.ERROR_MESSAGE );
			txtFldPassword.requestFocus();
			return null;
		}

		// EnableSBOptionPanel builds its server table from this same data source.
		m_SANDataSource.setServerInfo( m_strTargetServerIP, m_strUserName, m_strPassword );

		return m_strNextPanel;
	}

	/**
	 * Returns the trimmed address from the most recent goNext, or an empty string before goNext
	 * has run.
	 */
	public String getTargetServerIP() {
		return m_strTargetServerIP;
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

	public void setNextPanel( String strNextPanel )
	{
		m_strNextPanel = strNextPanel;
	}

	public void setPrevPanel( String strPrevPanel )
	{
		m_strPrevPanel = strPrevPanel;
	}

}
