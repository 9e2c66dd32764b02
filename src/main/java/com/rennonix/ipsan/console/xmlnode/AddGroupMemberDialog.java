/*
 * Shows a modal dialog that adds a storage server, identified by IP address, to a group, logging
 * in to it first when needed. If the group already has a member, the constructor reuses the
 * credentials of the first logged-in member and asks only for the address; otherwise it also shows
 * user name and password fields. On OK, addMemberAction validates the input and finds or creates
 * the server node in the global tree. It then logs in unless already logged in as that user,
 * rejects servers already in a group or for which isCVTJR is true, and asks the server to join.
 * The dialog closes only when that whole path succeeds; Cancel and the close button just dispose
 * it.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.XMLTree;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.IPTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class AddGroupMemberDialog extends JDialog {
	private IPTextField m_hostnameTF = null;
	private JTextField m_usernameTF = null;
	private JPasswordField m_passwordTF = null;
	FSJButton theOKButton = null;

	private Frame m_owner = null;

	private GuiGroup m_guigp = null;
	/**
	 * True when the user must type credentials: either the group has no children, or none of its
	 * servers is logged in with a user name and password to copy.
	 */
	private boolean firstMember = false;
	private String m_username = null;
	private String m_password = null;

	public AddGroupMemberDialog( Frame owner, GuiGroup group) {
		super(owner, XmlNodeStr.addGroupMemberDialog_title );
		m_owner = owner;
		m_guigp = group;
		// Equivalent to a child count of zero; for example, an empty group makes this true and
		// skips the credential search below.
		firstMember = ! (m_guigp.MNtheNumberOftheGroupChildren() != 0);
		if (!firstMember) {
			Enumeration<GuiSANBridge> enumServer = group.enumServers();
			GuiSANBridge guisb = null;
			// Takes the credentials of the first logged-in server found and stops; null or
			// logged-out servers are skipped.
			while(enumServer.hasMoreElements()) {
				guisb = enumServer.nextElement();
				if (guisb!=null && guisb.isLoggedIn()) {
					m_username = guisb.getHost().getUsername();
					m_password = guisb.getHost().getPassword();
					break;
				}
			}
			// If no logged-in member supplied both values, fall back to asking the user, as for an
			// empty group.
			if (m_username==null || m_password==null) {
				firstMember = true;
			}
		}
		setModal( true);
		getContentPane().setLayout(new BorderLayout());
		JPanel titlePanel = new JPanel( ) {
			public Insets getInsets( ) {
				return new Insets( 5, 10, 5, 10 );
			}
		};
		titlePanel.setLayout( new BorderLayout( ) );
		titlePanel.setOpaque( true );
		titlePanel.setBackground(Color.white);

		titlePanel.setBorder(BorderFactory.createEtchedBorder());
		JLabel title = new JLabel( XmlNodeStr.addGroupMemberSubTitle );
		Util.setLabelFont( title );
		title.setIcon(Gallery.getImageIcon("tb_login_o.gif"));
		titlePanel.add( title, BorderLayout.CENTER );
		getContentPane().add( titlePanel, BorderLayout.NORTH );

		JPanel basePanel = new JPanel( ) {
			public Insets getInsets( ) {
				return new Insets( 5, 5, 5, 5 );
			}
		};
		basePanel.setOpaque(false);
		basePanel.setBorder(BorderFactory.createEtchedBorder());
		GridBagLayout gbl = new GridBagLayout( );
		JLabel m_hostnameL = new JLabel( ConsoleStr.lblIPStorServer_text );
		Util.setLabelFont( m_hostnameL );
		m_hostnameTF = new IPTextField( "...." );
		// edit text background
		m_hostnameTF.setBackground(Color.white);

		GBUtil.addControl( basePanel, gbl, m_hostnameL, 0, 0, 1, 1,
						   0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null );
		GBUtil.addControl( basePanel, gbl, m_hostnameTF, 1, 0, 0, 1,
						   1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null );

		KeyStroke enter = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 );


		DocumentListener checkInputDocListner = new CheckInputDocumentListener();

		// The credential fields exist only in this case, so m_usernameTF and m_passwordTF stay
		// null otherwise, and the getters read them only when firstMember is true.
		if (firstMember) {
			JLabel m_usernameL = new JLabel( ConsoleStr.lblUserName_text );
			Util.setLabelFont( m_usernameL );
			m_usernameTF = new JTextField();
			m_usernameTF.setBackground(Color.white);
			JLabel m_passwordL = new JLabel( ConsoleStr.lblPassword_text );
			Util.setLabelFont( m_passwordL );
			m_passwordTF = new JPasswordField();
			m_passwordTF.setBackground(Color.white);
			m_passwordTF.setOpaque(true);

			GBUtil.addControl( basePanel, gbl, m_usernameL, 0, 1, 1, 1,
							   0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null );
			GBUtil.addControl( basePanel, gbl, m_usernameTF, 1, 1, 0, 1,
							   1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null );
			GBUtil.addControl( basePanel, gbl, m_passwordL, 0, 2, 1, 1,
							   0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null );
			GBUtil.addControl( basePanel, gbl, m_passwordTF, 1, 2, 0, 1,
							   1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null );
			// The listener is attached to these two documents only, so the OK button state is
			// recomputed on edits to user name or password.
			m_usernameTF.getDocument().addDocumentListener(checkInputDocListner);
			m_passwordTF.getDocument().addDocumentListener(checkInputDocListner);
		}

		basePanel.setLayout( gbl );
		getContentPane().add( basePanel, BorderLayout.CENTER );

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
		gbl = new GridBagLayout( );

		buttonPanel.setLayout(gbl);
		buttonPanel.setOpaque(false);
		theOKButton = new FSJButton( ConsoleStr.btnOK_text );
		Util.setButtonFont( theOKButton );
		theOKButton.setMnemonic(ConsoleStr.ConsoleLoginDialog_Mnemonic_theOKButton.charAt(0));

		FSJButton theCancelButton = new FSJButton( ConsoleStr.btnCancel_text );
		theCancelButton.setMnemonic(ConsoleStr.ConsoleLoginDialog_Mnemonic_theCancelButton.charAt(0));
		Util.setButtonFont( theCancelButton );
		GBUtil.addControl( buttonPanel, gbl, theOKButton, 0, 0, 1, 1,
						   1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5 ) );
		GBUtil.addControl( buttonPanel, gbl, theCancelButton, 1, 0, 1, 1,
						   0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 5, 5 ) );
		getContentPane().add( buttonPanel, BorderLayout.SOUTH );

		theOKButton.addActionListener( new ActionListener( ) {
																	   public void actionPerformed( ActionEvent ae ) {
																		   if (addMemberAction()) {
						   endDialog();
					   }
																	   }
																   } );
		theCancelButton.addActionListener( new ActionListener( ) {
			public void actionPerformed( ActionEvent e ) {
				endDialog( );

			}
		} );

		// Closing from the title bar goes through endDialog, so it disposes the dialog just as
		// Cancel does.
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
		addWindowListener( new WindowAdapter( ) {
			public void windowClosing( WindowEvent e ) {
				endDialog();
			}
		} );
		pack();
		Util.centerWindow(m_owner, this);
		getRootPane().setDefaultButton( theOKButton );

		// The dialog is built hidden. The caller makes it visible, and since it is modal, that
		// call blocks until endDialog runs.
		setVisible(false);

	}

	void endDialog( ) {
		setVisible( false );
		dispose( );
	}

	String getHostname( ) {
		return m_hostnameTF.getText();
	}

	/**
	 * Reads the field when credentials are typed; otherwise returns the value copied from a
	 * logged-in member in the constructor.
	 */
	String getUserName( ) {
		if (firstMember) {
			m_username = m_usernameTF.getText();
		}

		return m_username;
	}

	/**
	 * When the field is shown, copies its characters into a new String on each call; otherwise
	 * returns the reused member password.
	 */
	String getPassword( ) {
		if (firstMember) {
			m_password = String.copyValueOf(m_passwordTF.getPassword());
		}

		return m_password;
	}

	/**
	 * Returns true only when the server ended up logged in and joined the group. Every false
	 * return leaves the dialog open so the user can correct the input.
	 */
	boolean addMemberAction() {
		String hostname = getHostname();
		String username = getUserName();
		String password = getPassword();

		// A null or empty user name or password, or an address that IPTextField rejects, shows a
		// single error and keeps the dialog open.
		if (hostname==null || !IPTextField.isValidIP(hostname) || username==null || username.length()<1 || password==null || password.length()<1) {
			JOptionPane.showMessageDialog(this, XmlNodeStr.invalidServerInfoForAddGroup, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);

			return false;
		}

		//--- check if this is a new host
		XMLTree tree = (XMLTree)Global.tree;
		// A server already in the tree is reused. An unknown address gets a new node with the
		// address as both alias and hostname, and is flagged so its info is saved after the login
		// attempt.
		GuiSANBridge gsb = tree.getGuiSANBridge(hostname);
		boolean newGuisb = false;
		if (gsb==null) {
			SANHost host = new SANHost();
			host.setHostAlias(hostname);
			host.setHostname(hostname);
			gsb = new GuiSANBridge(host);
			newGuisb = true;
		}
		// A session under a different user is ended first, so the login below uses the typed or
		// reused credentials.
		if (gsb.isLoggedIn() && !gsb.getUsername().equals(username) ) {
			gsb.logout(0);
			gsb.getHost().setUserSameUser(true);
		}

		if (!gsb.isLoggedIn()) {
			SANHost host = gsb.getHost();
			host.setUsername(username);
			host.setPassword(password);
			// rememberPassword is forced on and the global user name and password are set for the
			// login call; the old rememberPassword value is restored afterwards.
			boolean oldSetting = Global.rememberPassword;
			Global.rememberPassword = true;

			Global.username = username;
			Global.password = password;

			((IConsoleFrame)Global.frame).setBusy(true);
			try {
				// Any Exception is reported to the user. Success is judged by isLoggedIn() below,
				// not by rc, which only gates the view refresh.
				int rc = ((ConsoleFrame)Global.frame).loginToBridge(gsb, false, true, false, false, false, null, false);
				((IConsoleFrame)Global.frame).loginPopupMessageIfAny(rc);
				if (rc==0) {
					gsb.refreshViewPanel();
					GuiUtil.setExpandedState(gsb, true);
					gsb.updateMenuState( true );
				}
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(this,
					ex.getMessage() != null ? ex.getMessage() : ex.toString(),
					XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
			}
			((IConsoleFrame)Global.frame).setBusy(false);
			// This runs even after an Exception, because the catch above handles it.
			Global.rememberPassword = oldSetting;

			// Server info is saved only for a node created above, whether or not the login worked.
			if (newGuisb) {
				GuiUtil.saveServerInfo();
			}

		}
		if (!gsb.isLoggedIn()) {
			return false;
		}

		// A server that already belongs to a group is refused, with a message naming that group.
		if (gsb.MNisInGroup()) {
			JOptionPane.showMessageDialog(this,
				Util.formatMessage(XmlNodeStr.serverIsAlreadyInMNGroup, gsb.xsb.getGroupName(), "\t"),
				XmlNodeStr.GuiSANBridge_title,  JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if ( gsb.getHost().isCVTJR()) {
			JOptionPane.showMessageDialog(this,
				Util.formatMessage(XmlNodeStr.cannotJoinGroupForCVTJR, gsb.xsb.getName(), "\t"),
				XmlNodeStr.GuiSANBridge_title,  JOptionPane.ERROR_MESSAGE);

			return false;
		}

		// The join result decides whether the OK handler closes the dialog.
		return gsb.MNjoinGroup(m_guigp);
	}


	private class CheckInputDocumentListener implements DocumentListener {
		/**
		 * Enables OK only when the address, user name and password are all non-empty; for example,
		 * clearing the password disables it again. The event's document is not used.
		 */
		public void checkLength(DocumentEvent e) {
			Document doc = e.getDocument();
			boolean isEnabled = getHostname().length() != 0
					&& getUserName().length() != 0
					&& getPassword().length() != 0;
			theOKButton.setEnabled(isEnabled);
		}

		//Implement the three DocumentListener methods.
		public void changedUpdate(DocumentEvent e) {
			checkLength(e);
		}
		public void removeUpdate(DocumentEvent e) {
			checkLength(e);
		}
		public void insertUpdate(DocumentEvent e) {
			checkLength(e);
		}

	} // end class CheckInputDocumentListener

}
