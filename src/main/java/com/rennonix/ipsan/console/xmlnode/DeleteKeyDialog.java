/*
 * A modal dialog that deletes one named key after the user enters that key's password and types
 * YES into a confirmation field. Two document listeners, one on each field, re-evaluate the same
 * rule on every edit: OK is enabled only when the confirmation reads YES in any letter case and
 * the trimmed password is not empty. OK runs processAction, which fetches the key with the entered
 * password through KeyManager and, if a key comes back, calls KeyManager.deleteKeyRPC. A zero
 * result disposes the dialog and sets bOK, while any other result leaves it open and may offer the
 * stored password hint. Callers read isOKClicked and getPassword after the modal show returns.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.rpc.ISKey;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class DeleteKeyDialog extends FSJDialog
{
	/**
	 * Becomes true only after processAction reports a successful delete, and both isOKClicked and
	 * getPassword depend on it.
	 */
	private boolean						bOK			= false;

	/**
	 * Centering prefers m_owner over m_ownerDialog, but the constructor assigns only
	 * m_ownerDialog.
	 */
	private Frame						m_owner		= null;
	private Dialog						m_ownerDialog = null;
	private GuiSANBridge	m_guisb = null;
	private String								m_keyName = null;
	/**
	 * Used as the title of the hint prompt and passed to KeyManager for its messages.
	 */
	private String								m_strTitle = XmlNodeStr.DeleteKeyDialog_title;
	FSJButton 							theOKButton			= null;
	FSJButton 							theCancelButton			= null;

	JLabel								lblPassword = null;
	JPasswordField						txtFldPassword = null;
	/**
	 * The hint tag and hint text are laid out hidden, and askOldPasswordHint reveals them.
	 */
	JLabel								lblOldPasswordHintTag = new JLabel( XmlNodeStr.PasswordHint_text );
	JLabel								lblOldPasswordHint = new JLabel( );
	JTextField m_confirmTF = null;
	/**
	 * The hint is offered only when KeyManager.isValidStr accepts it.
	 */
	String								m_passwordHint = null;
	
	GridBagLayout gbl = null;
	
	ImageIcon m_iconKey = Gallery.getImageIcon( "key.gif" );

    public DeleteKeyDialog( Dialog owner, GuiSANBridge guisb, String keyName, String passwordHint )
	{
		super( owner, XmlNodeStr.DeleteKeyDialog_title );
		
		m_ownerDialog = owner;
		m_guisb = guisb;
		m_keyName = keyName;
		m_passwordHint = passwordHint;
		
		setModal( true );
		getContentPane( ).setLayout( new BorderLayout( ) );
		
   	// Display the warning message
		//========================================================================
		JPanel warningPanel = new JPanel()
   	{
   		public Insets getInsets()
   		{
   			return new Insets( 5, 10, 5, 10 );
   		}
   	};
	warningPanel.setBorder( new EtchedBorder( EtchedBorder.LOWERED ) );
	gbl = new GridBagLayout( );
	String message = Util.formatMessage( XmlNodeStr.DeleteKeyWarning_text, keyName, "\t" );
	JLabel messageL = new JLabel( message );
	messageL.setForeground( ConsoleFontTable.getFontColor() );
	
	// Enter is unbound from both text fields so the fields do not handle it themselves and it can
	// reach the default OK button set further down.
	KeyStroke enter = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 );
	
	lblOldPasswordHintTag.setFont( ConsoleFontTable.Dialog_Bold_12 );
	JLabel confirmL = new JLabel( XmlNodeStr.ConfirmDialog_Confirmation_text );
	m_confirmTF = new JTextField( 3 );
	m_confirmTF.setFont( ConsoleFontTable.Dialog_Plain_12 );
	m_confirmTF.setMinimumSize( m_confirmTF.getPreferredSize( ) );
	m_confirmTF.getKeymap( ).removeKeyStrokeBinding( enter );
	// Selects the whole answer on focus, so typing replaces an earlier answer instead of appending
	// to it.
	m_confirmTF.addFocusListener( new FocusAdapter()
	{
		public void focusGained(FocusEvent e)
		{
			m_confirmTF.selectAll( );
		}
	} );
	Document m_confirmDoc = m_confirmTF.getDocument( );
	m_confirmDoc.addDocumentListener( new DocumentListener()
	{
	    public void changedUpdate( DocumentEvent e )
	    {
			checkIfYES( e );
	    }
	    public void removeUpdate( DocumentEvent e )
	    {
			checkIfYES( e );
	    }
	    public void insertUpdate( DocumentEvent e )
	    {
			checkIfYES( e );
	    }
		// For example, "yes" with password " ab " enables OK, but a password of only spaces keeps
		// OK disabled because the trimmed length is 0.
		public void checkIfYES ( DocumentEvent e )
	    {
			String strPwd = new String(txtFldPassword.getPassword( ) ).trim( );
			theOKButton.setEnabled( m_confirmTF.getText( ).equalsIgnoreCase( "YES" ) && strPwd != null && strPwd.length( ) > 0 );
	    }
	} );

	int row = 0;
	// row advances only on the last control of each row, giving rows 0 warning, 1 password, 2 hint
	// and 3 confirmation.
	GBUtil.addControl( warningPanel, gbl, messageL, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 10, 10, 10, 10 ) );

      	// password
      	//========================================================================
      	lblPassword = new JLabel( XmlNodeStr.Password_text );
      	lblPassword.setFont( ConsoleFontTable.Dialog_Bold_12 );	//aesthetics
      	lblPassword.setIcon( m_iconKey );
      	GBUtil.addControl( warningPanel , gbl , lblPassword , 0, row, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 10, 10, 0 ) );
      	txtFldPassword = new JPasswordField();
		GBUtil.addControl(warningPanel, gbl, txtFldPassword, 2, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 20));
		txtFldPassword.getKeymap().removeKeyStrokeBinding( enter );
		

		GBUtil.addControl(warningPanel, gbl, lblOldPasswordHintTag, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 10, 0));
		// Hidden until the user accepts the hint offer after a failed attempt.
		lblOldPasswordHintTag.setVisible( false );
		GBUtil.addControl(warningPanel, gbl, lblOldPasswordHint, 1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 20));
		lblOldPasswordHint.setVisible( false );

      // "Confirmation" text field
      //========================================================================
		GBUtil.addControl(warningPanel, gbl, confirmL, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 10, 0));
		GBUtil.addControl(warningPanel, gbl, m_confirmTF, 1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 20));

		warningPanel.setLayout( gbl );
		getContentPane().add( warningPanel, BorderLayout.CENTER );
		
		// Add the OK/Cancel buttons
		//========================================================================
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder( BorderFactory.createEmptyBorder(3, 3, 5, 3) );
		gbl = new GridBagLayout();
		buttonPanel.setLayout( gbl );
		buttonPanel.setOpaque( false );

		theOKButton = new FSJButton( XmlNodeStr.ConfirmDialog_btnOK );
		theOKButton.setMnemonic( XmlNodeStr.ConfirmDialog_Mnemonic_theOKButton.charAt( 0 ) );
		// Both fields start empty, so OK stays disabled until the document listeners enable it.
		theOKButton.setEnabled( false );	// initially
		FSJButton theCancelButton = new FSJButton( XmlNodeStr.ConfirmDialog_btnCancel );
		theCancelButton.setMnemonic( XmlNodeStr.ConfirmDialog_Mnemonic_theCancelButton.charAt( 0 ) );
		buttonPanel.add( theOKButton,	new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5 ), 20, 0 ) );
		buttonPanel.add( theCancelButton, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 20 ), 20, 0 ) );
		getContentPane().add( buttonPanel, BorderLayout.SOUTH );


		// Add listeners
		//========================================================================
		theOKButton.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					// The dialog closes only on success; on failure it stays open so the user can
					// correct the password and retry.
					if( processAction( ) ) 
					{
						dispose( );
						bOK = true;
					}
				}
			}
		);
			
		theCancelButton.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					// Cancel closes the dialog with bOK false, so getPassword returns an empty
					// string.
					dispose( );
					bOK = false;
				}
			}
		);

		// Closing the window goes through the listener below, which disposes without touching bOK,
		// so it counts the same as Cancel.
		setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
		addWindowListener
		(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					dispose( );
				}
			}
		);
		

		// Packs before centering so the centering uses the dialog's real size.
		pack( );

		if( m_owner != null )
			Util.centerWindow( m_owner, this );
		else
			Util.centerWindow( m_ownerDialog , this );

		// Enter triggers OK, but only while OK is enabled.
		getRootPane().setDefaultButton( theOKButton );
		txtFldPassword.requestFocus( );
		
	      // for enabling the OK button
	      //========================================================================
		Document m_passwdDoc = txtFldPassword.getDocument( );
		// Mirrors the confirmation field's listener, so editing either field keeps the OK state
		// current.
		m_passwdDoc.addDocumentListener( new DocumentListener()
		{
		    public void changedUpdate( DocumentEvent e )
		    {
				checkIfYES( e );
		    }
		    public void removeUpdate( DocumentEvent e )
		    {
				checkIfYES( e );
		    }
		    public void insertUpdate( DocumentEvent e )
		    {
				checkIfYES( e );
		    }
			public void checkIfYES ( DocumentEvent e )
		    {
				String strPwd = new String(txtFldPassword.getPassword( ) ).trim( );
				theOKButton.setEnabled( m_confirmTF.getText( ).equalsIgnoreCase( "YES" ) && strPwd != null && strPwd.length( ) > 0 );
		    }
		} );
	}			

	
	/**
	 * Returns true whenever a valid hint exists and is not yet shown, whatever the user answers,
	 * and false otherwise. Answering No leaves the hint hidden, so the offer repeats after the
	 * next failure.
	 */
	boolean askOldPasswordHint( )
	{
		if( KeyManager.isValidStr( m_passwordHint ) && ! lblOldPasswordHint.isVisible( ) )
		{
			int reply = JOptionPane.showConfirmDialog( this, XmlNodeStr.InvalidPassword_showHint, m_strTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
			if( reply == JOptionPane.YES_OPTION )
			{
				lblOldPasswordHintTag.setVisible( true );
				lblOldPasswordHint.setText( m_passwordHint );
				lblOldPasswordHint.setVisible( true );
				// Repacks on the event queue so the dialog grows to fit the newly visible hint
				// row.
				SwingUtilities.invokeLater( new Runnable( )
				{
					public void run()
					{
						pack( );
					}
				} );
			}
			return true;
		}
		
		return false;
	}
	
	/**
	 * ret starts at -1, so if no key comes back for the entered password the attempt counts as a
	 * failure. For example, a wrong password gives a null key, ret stays -1, the hint may be
	 * offered, and false is returned.
	 */
	boolean processAction( )
	{
		int ret = -1;
		ISKey key = KeyManager.processGetKey( this, m_strTitle, m_guisb, txtFldPassword, m_keyName, XmlNodeStr.GetKeyError_InvalidPassword_text );
		if( key != null )
		{
			String password = KeyManager.getPasswordString( txtFldPassword );
			// KeyManager.deleteKeyRPC signals success with 0.
			ret = KeyManager.deleteKeyRPC( this, m_guisb, password, m_keyName );
		}
		if( ret != 0 )
		{
			askOldPasswordHint( );
		}

		return ret == 0;
	}

	
	public final boolean isOKClicked( )
	{
		return bOK;
	}

	/**
	 * Returns an empty string unless the delete succeeded.
	 */
	public final String getPassword( )
	{
		return bOK ? new String( txtFldPassword.getPassword( ) ) : "";
	}
	

	/**
	 * Queues a repack before the modal super.show, which blocks until the dialog closes, so the
	 * layout is refreshed from the event thread.
	 */
	public final void show( )
	{
		SwingUtilities.invokeLater( new Runnable( )
		{
			public void run()
			{
				pack( );
			}
		} );
		
		super.show( );
	}
}
