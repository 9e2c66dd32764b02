/*
 * Shows a modal login dialog for a SAN server and performs the login, either over RPC or, when
 * Global.isRemoteXML is false, by checking that the host name is an existing local file. The
 * constructor builds the host, user and password fields and prefills them from the SANHost of the
 * given bridge. In some cases it accepts the login at once and returns early with bOk already
 * true: a silent remembered-password login, or an existing local file. Otherwise boundToSANServer
 * opens an RPC connection for a host name, and checkUser or defaultLogin authenticate over it. The
 * shared SANHost and the Global username and password receive credentials only after a successful
 * login.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.ConsoleLoginArgs;
import com.rennonix.ipsan.rpc.ConsoleLoginRes;
import com.rennonix.ipsan.rpc.GetNameArgs;
import com.rennonix.ipsan.rpc.GetNameRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.rpc.RPCAuthException;
import com.rennonix.rpc.RPCTimeoutException;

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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class ConsoleLoginDialog extends FSJDialog implements SupportContextHelp
{

	/**
	 * Server record taken from the bridge; it prefills the fields, decides whether silent login
	 * applies, and receives login results and credentials.
	 */
	SANHost			m_host	= null;
	private JTextField m_hostnameTF	= null;
	private JTextField m_usernameTF	= null;
	private JPasswordField m_passwordTF	= null;
	FSJButton     theOKButton 	= null;
	/**
	 * Result read by isLoginOK. It becomes true on OK or Enter while OK is enabled, on a silent or
	 * local-file acceptance in the constructor, or on a successful checkUser. It becomes false on
	 * Cancel or window close.
	 */
	private boolean bOk				= false;
	private Frame	m_owner			= null;
	private GuiSANBridge m_guisb	= null;
	/**
	 * Set by each setVisible(true). The first focus event on the host or user field clears it and
	 * redirects focus once per showing.
	 */
	private boolean justPopup		= true;
	/**
	 * Reassigned for the button panel, so after construction it holds the button layout.
	 */
	GridBagLayout gbl = null;
	/**
	 * Set only when the constructor accepts a remembered-password login without user input.
	 */
	private boolean m_defaultLogin = false;
	/**
	 * Parent for message boxes; stays null until setMessageOwner, in which case JOptionPane uses
	 * its default frame.
	 */
	private Dialog msgOwner = null;
	
    /**
     * Index values accepted by setComponentFocus; any other value leaves focus unchanged.
     */
    final static int HOSTNAME_TF_INDEX = 1;
    final static int USERNAME_TF_INDEX = 2;
    final static int PASSWORD_TF_INDEX = 3;
    
    /**
     * Initialized before the constructor body runs, so Global.frame must already be a ConsoleFrame
     * when the dialog is created.
     */
    AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage();
    
	public ConsoleLoginDialog(Frame owner, GuiSANBridge guisb)
	{
		// Passes bForce false, which leaves silent remembered-password login possible.
		this(owner,guisb,false);
	}
	
	/**
	 * bForce true rules out the silent login, so the user must enter or confirm credentials.
	 */
	public ConsoleLoginDialog(Frame owner, GuiSANBridge guisb, boolean bForce)
	{
		super(owner,ConsoleStr.ConsoleLoginDialog_title);
		m_owner			= owner;		
		m_guisb			= guisb;
		m_host			= m_guisb.getHost();
	
		
		setModal(true);
		getContentPane().setLayout(new BorderLayout());
		
		// Build the title panel
		JPanel titlePanel = new JPanel() {			
			public Insets getInsets() {
				return new Insets(5,10,5,10);
			}
		}; 
		
		
		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());
		
		JLabel title = new JLabel(ConsoleStr.lblSubTitle);
		Util.setLabelFont(title);
		title.setIcon(Gallery.getImageIcon("tb_login_o.gif")); //$NON-NLS-1$
		titlePanel.add(title,BorderLayout.CENTER);
		getContentPane().add(titlePanel,BorderLayout.NORTH);
		
		
		// Build the base panel
		JPanel basePanel = new JPanel() {
			public Insets getInsets()
			{
				return new Insets(5,5,5,5);
			}
		};		
		
		basePanel.setOpaque(false);
		basePanel.setBorder(BorderFactory.createEtchedBorder());
		
		gbl = new GridBagLayout();
		
		JLabel m_hostnameL	= new JLabel(ConsoleStr.lblIPStorServer_text); //$NON-NLS-1$
		Util.setLabelFont(m_hostnameL);
		m_hostnameTF 	= new JTextField(15);
		m_hostnameTF.setFont(ConsoleFontTable.Dialog_Plain_12);
		
		m_hostnameTF.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ConsoleLoginDialog.this.getRootPane().setDefaultButton(theOKButton);
				// On the first focus after showing, a known host name moves focus to the user
				// field when it is empty, otherwise to the password field. A blank host name keeps
				// focus here for typing.
				if (justPopup == true) {
					justPopup = false;
					if (!m_host.isHostnameEmpty()) {
						if (m_host.isUsernameEmpty())
							m_usernameTF.requestFocus();
						else				
							m_passwordTF.requestFocus();
					}
				}
				else {
					// Later focus selects the text so typing replaces it.
					m_hostnameTF.selectAll();
				}

			}
		});
		
		// Enter key accepts the dialog
		m_hostnameTF.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() ==KeyEvent.VK_ENTER) {
					// Same guard as the OK button: Enter is ignored until both host and user text
					// are present.
					if (!theOKButton.isEnabled())
						return;
					bOk = true;
					setVisible(false);
				}
			}
		});
	
		// A known host name is shown read-only
		if (!m_host.isHostnameEmpty()) {
			// This text is set before theOKButton exists and before the document listeners are
			// attached, so no listener runs here. The button state is computed afterwards from the
			// prefilled text.
			m_hostnameTF.setText(m_host.getHostname());
			m_hostnameTF.setEnabled(false);
			m_hostnameTF.setBorder(BorderFactory.createEmptyBorder());
			m_hostnameTF.setOpaque(false);
            m_hostnameTF.setDisabledTextColor(m_hostnameTF.getForeground());
		}
		
		
		
		
		// Remove the text fields' own Enter binding so the key reaches the dialog
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);
		m_hostnameTF.getKeymap().removeKeyStrokeBinding(enter);

		JLabel m_usernameL	= new JLabel(ConsoleStr.lblUserName_text); //$NON-NLS-1$
		Util.setLabelFont(m_usernameL);
		m_usernameTF = new JTextField();
		m_usernameTF.setFont(ConsoleFontTable.Dialog_Plain_12);
		
		m_usernameTF.getKeymap().removeKeyStrokeBinding(enter);
		m_usernameTF.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ConsoleLoginDialog.this.getRootPane().setDefaultButton(theOKButton);
				if (justPopup == true) {
					justPopup = false;
					// On first focus, a known user name that the host reuses skips ahead to the
					// password with its text selected. Otherwise the user name is selected for
					// overwriting.
					if (!m_host.isUsernameEmpty() && m_host.useSameUser()){
						m_passwordTF.requestFocus();
						m_passwordTF.selectAll();
					} else {
						m_usernameTF.selectAll();
						m_usernameTF.requestFocus();
					}
				}
				else {
					m_usernameTF.selectAll();

				}

			}
		});
		
		// Enter key accepts the dialog
		m_usernameTF.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() ==KeyEvent.VK_ENTER) {
					// Enter is ignored while OK is disabled.
					if (!theOKButton.isEnabled())
						return;
					bOk = true;
					setVisible(false);
				}
			}
		});
		
		if (!m_host.isUsernameEmpty()) {
			// Like the host name, this prefill happens before the document listeners exist.
			m_usernameTF.setText(m_host.getUsername());
		}
        
		JLabel m_passwordL	= new JLabel(ConsoleStr.lblPassword_text); //$NON-NLS-1$
		Util.setLabelFont(m_passwordL);
		m_passwordTF = new JPasswordField();
		m_passwordTF.getKeymap().removeKeyStrokeBinding(enter);
		m_passwordTF.setOpaque(true);
		m_passwordTF.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// Selecting on focus lets typing replace a prefilled password.
				m_passwordTF.selectAll();
				ConsoleLoginDialog.this.getRootPane().setDefaultButton(theOKButton);
			}
		});

		// Enter key accepts the dialog
		m_passwordTF.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() ==KeyEvent.VK_ENTER) {
					if (!theOKButton.isEnabled())
						return;
					bOk = true;
					setVisible(false);
					
				}
			}
		});
			
        // Add controls and listeners
		Document m_hostnameDoc = m_hostnameTF.getDocument();
		m_hostnameDoc.addDocumentListener(new DocumentListener() {
		public void checkLength(DocumentEvent e)
			{
				Document doc = e.getDocument();
				
				// OK is enabled only when host and user text are both non-empty; the password is
				// not checked, so an empty one can be submitted. Example: host "san1" and user ""
				// give false.
				boolean isEnabled = doc.getLength() !=0 && m_usernameTF.getText().length() != 0;
				theOKButton.setEnabled(isEnabled);
					
			}
		
			public void  changedUpdate(DocumentEvent e)
			{
				checkLength(e);
			}
		
			public void removeUpdate(DocumentEvent e)
			{
				checkLength(e);
			}
		
			public void insertUpdate(DocumentEvent e)
			{
				checkLength(e);
			}
		});
		
		Document m_usernameDoc	= m_usernameTF.getDocument();
		m_usernameDoc.addDocumentListener(new DocumentListener() {
			public void checkLength(DocumentEvent e)
			{
				Document doc = e.getDocument();
				// Mirror of the host-name check, triggered by user-name edits, so the same rule
				// holds whichever field changes.
				boolean isEnabled = doc.getLength() != 0  && m_hostnameTF.getText().length() != 0;
				theOKButton.setEnabled(isEnabled);
			}
		
			public void  changedUpdate(DocumentEvent e)
			{
				checkLength(e);
			}
		
			public void removeUpdate(DocumentEvent e)
			{
				checkLength(e);
			}
		
			public void insertUpdate(DocumentEvent e)
			{
				checkLength(e);
			}	
		});
		// Labels sit in column 0 with no weight. Fields take column 1 to REMAINDER with weight 1.0
		// and fill horizontally, so they absorb extra width when the dialog is resized.
		GBUtil.addControl(basePanel, gbl, m_hostnameL,0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, null);
		GBUtil.addControl(basePanel, gbl, m_hostnameTF,1,0,GridBagConstraints.REMAINDER,1,1.0,0.0,
						  GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, null);
	
		GBUtil.addControl(basePanel, gbl, m_usernameL,0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, null);
		GBUtil.addControl(basePanel, gbl, m_usernameTF,1,1,GridBagConstraints.REMAINDER,1,1.0,0.0,
						  GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, null);
	
		GBUtil.addControl(basePanel, gbl, m_passwordL,0,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, null);
		GBUtil.addControl(basePanel, gbl, m_passwordTF,1,2,GridBagConstraints.REMAINDER,1,1.0,0.0,
						  GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, null);	
		
		basePanel.setLayout(gbl);
		
		getContentPane().add(basePanel, BorderLayout.CENTER);	
		
		// Build the buttons
	
		JPanel buttonPanel	= new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3,3,5,3));
		gbl = new GridBagLayout();
		buttonPanel.setLayout(gbl);
		buttonPanel.setOpaque(false);
	
		theOKButton		= new FSJButton(ConsoleStr.btnOK_text);  //$NON-NLS-1$
		Util.setButtonFont(theOKButton);
		theOKButton.setMnemonic(ConsoleStr.ConsoleLoginDialog_Mnemonic_theOKButton.charAt(0));
		theOKButton.setEnabled(false);
		// Recomputed from the prefilled text because those inserts happened before any listener
		// existed. For example, a known host and user start with OK enabled.
		theOKButton.setEnabled((m_hostnameTF.getText().length() != 0 ) && (m_usernameTF.getText().length() != 0));
		FSJButton theCancelButton = new FSJButton(ConsoleStr.btnCancel_text);  //$NON-NLS-1$
		theCancelButton.setMnemonic(ConsoleStr.ConsoleLoginDialog_Mnemonic_theCancelButton.charAt(0));
		Util.setButtonFont(theCancelButton);
	
		// Weight 1.0 with an EAST anchor pushes spare width to the left of OK, keeping both
		// buttons together on the right.
		GBUtil.addControl(buttonPanel, gbl, theOKButton, 0, 0, 1, 1, 1.0, 0.0,
		GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,5,5));
	
		GBUtil.addControl(buttonPanel, gbl, theCancelButton, 1, 0, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5));

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);	
		
		theOKButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Ignores activation while disabled, such as a programmatic click.
				if (!theOKButton.isEnabled())
					return;
				bOk = true;
				setVisible(false);
			}
		});
		
		theCancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bOk = false;
				setVisible(false);
			}
		});
		
		// With DO_NOTHING_ON_CLOSE, closing is handled only by the listener below, which disposes
		// the dialog and records a cancelled login.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(
		new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
				bOk = false;
			}
		});
		
		setResizable(true);
		pack();		
		Util.centerWindow(m_owner,this);
		getRootPane().setDefaultButton(theOKButton);
		
		// Silent login requires all of these: a host alias, a non-empty remembered Global.password
		// with rememberPassword set, a host that reuses the same user, and bForce false. The
		// constructor then returns with bOk and m_defaultLogin both true.
		if (Global.isRemoteXML){
			// Log in silently with the remembered password
			if (!m_host.isHostAliasEmpty() && 
				Global.password.length() != 0 &&
				Global.rememberPassword && m_host.useSameUser() &&
				!bForce) {
				bOk = true;
				m_defaultLogin = true;
				return;
			}
		}
		else {
			// In local mode the host name is treated as a file path, and the login is accepted if
			// that file exists.
			if (!m_host.isHostnameEmpty()) {
				File f = new File(m_host.getHostname());
				if (f.exists()) {
					bOk = true;
					return;
				}
			}
		}
		setVisible(false);
	}
	
	public void setVisible(boolean vis)
	{
	// Re-arms the one-time focus redirect each time the dialog is shown; hiding leaves it
	// unchanged.
	if (vis == true)
		justPopup = true;
		super.setVisible(vis);		
	}

	public boolean getDefaultLogin() {
		return m_defaultLogin;
	}
	
	public void setDefaultLogin(boolean b) {
		m_defaultLogin = b;
	}
	
	public SANHost getSANHost() {
	return m_host;	
	}
	
	public String getLoginName() {
		// Returns the host-name field text, the same value getHostname returns.
		return m_hostnameTF.getText();
	}

	public String getUserName() {
		return m_usernameTF.getText();
	}
	
	public void setTextFields(String hostname, String username, String password)
	{
		// Nulls become empty strings; host and user edits fire the document listeners and so
		// update OK.
		m_hostnameTF.setText(hostname==null?"":hostname); //$NON-NLS-1$
		m_usernameTF.setText(username==null?"":username); //$NON-NLS-1$
		m_passwordTF.setText(password==null?"":password); //$NON-NLS-1$
	}

	protected String getPassword()
	{
		// Copies the field's char array into a new String.
		return String.copyValueOf( m_passwordTF.getPassword() );	
	}
	
	
	/**
	 * Login without user input, using Global credentials unless the host has its own. Returns
	 * false for a null bridge or host without showing any message.
	 */
	public boolean defaultLogin(SANConsoleRPC bridge) {
		
		if (bridge == null)
			return false;
		ConsoleLoginArgs clargs = null;
		ConsoleLoginRes res = null;
		
		int version;
		
		boolean isValidAuth = false;
		String username = Global.username;
		String password = Global.password;
		
		if (m_host == null)
			return false;
		
		// Host credentials are used only when both are present; otherwise both come from Global.
		if (!m_host.isUsernameEmpty() && 
			!m_host.isPasswordEmpty()) {
			username = m_host.getUsername();
			password = m_host.getPassword();	
		}
		
		try {
			// If this fails, the bridge is closed and isValidAuth stays false, so the login RPC is
			// skipped.
			bridge.secure_password(username,password);
			isValidAuth = true;
		} catch (Exception e) {
			bridge.close();
		}
		
		if (isValidAuth) {
			
			try {
				int major = ConsoleFrame.getConsoleMajorNumber();
				int minor = ConsoleFrame.getConsoleMinorNumber();
				int build = ConsoleFrame.getConsoleBuildNumber();
				// Console version packed as major.minor.build
				version = (major << 24) | (minor << 16) | build;
				clargs = new ConsoleLoginArgs(username.getBytes(),
											  password.getBytes(),
											  version, 100);
				res = bridge.SANConsoleRPCLogin_1(clargs);
				isValidAuth = true;
            }catch (RPCAuthException e) {
                isValidAuth = false;
                bridge.close();
			} catch (Exception e) {
				bridge.close();
				return false;
			}
		}
		
		if (isValidAuth){
			// A non-positive msgCode is a refused login.
			if (res.msgCode <= 0) {
				bridge.close();
				return false;
			}
			
			// Credentials are written to the host and to Global only after a successful login.
			m_host.login(res);
			m_host.setUsername(username);
			m_host.setPassword(password);
			Global.username = username;
			Global.password = password;
			return true;
		}
		
		return false;
	}
	
	/**
	 * Interactive login with the typed values. Returns true and sets bOk on success; on failure it
	 * shows a message box and returns false.
	 */
	public boolean checkUser(SANConsoleRPC bridge)
	{
	
		String hostname = m_hostnameTF.getText();
		XMLTree tree = (XMLTree) Global.tree;
		GuiSANBridge gsb = tree.getGuiSANBridge(hostname);
		String msg = null;
		// Refuses a host already logged in through another bridge in the tree, before the given
		// bridge is used.
		if (gsb != null) {
			if (gsb.isLoggedIn()) {
				msg = ConsoleStr.ConsoleLogin_IPStorServer_text + " " + hostname + " " + 
					  ConsoleStr.ConsoleLogin_AlreadyConnected_text;
					JOptionPane.showMessageDialog(msgOwner,msg,
					ConsoleStr.ConsoleLogin_IPStorServerLogin_text,
					JOptionPane.WARNING_MESSAGE);
					return false;
			}
		}
		
		if (Global.isRemoteXML) {
			// The dialog is hidden first; later failure paths call toFront, except the null-bridge
			// and refused-code paths.
			setVisible(false);
			// boundToSANServer returns null when name resolution fails before the bridge is
			// created. A null bridge is reported as a connection failure, and focus returns to the
			// host field.
			if (bridge == null) {
				JOptionPane.showMessageDialog(msgOwner,
				ConsoleStr.ConsoleLogin_FailToConnectToIPStor_text,
				ConsoleStr.ConsoleLoginDialog0012,
				JOptionPane.ERROR_MESSAGE);
				m_hostnameTF.requestFocus();
				return false;
			}
			
			m_passwordTF.requestFocus();		
			
			ConsoleLoginArgs clargs = null;
			ConsoleLoginRes res = null;
			int version;
			
			
			try {
				// Same two-step sequence as defaultLogin, but each failure shows its own message:
				// authentication failed, a timeout shown as server busy, or any other error as a
				// general failure.
				bridge.secure_password(m_usernameTF.getText(), 
									new String(m_passwordTF.getPassword()));
			} catch (Exception e) {
				JOptionPane.showMessageDialog(msgOwner,
							ConsoleStr.ConsoleLogin_AuthenticationFailed_text,
							ConsoleStr.ConsoleLogin_IPStorServerLogin_text,
							JOptionPane.ERROR_MESSAGE);
				bridge.close();
				toFront();
				return false;
			}
			
			try {
				int major = ConsoleFrame.getConsoleMajorNumber();
				int minor = ConsoleFrame.getConsoleMinorNumber();
				int build = ConsoleFrame.getConsoleBuildNumber();
				version = (major << 24) | (minor << 16) | build;
				clargs = new ConsoleLoginArgs(m_usernameTF.getText().getBytes(),
											  (new String(m_passwordTF.getPassword())).getBytes(),
											  version, 100);
				res = bridge.SANConsoleRPCLogin_1(clargs);
			} catch (RPCTimeoutException e) {
			
				JOptionPane.showMessageDialog(msgOwner,
								ConsoleStr.ConsoleLogin_ServerBusy_text,
								ConsoleStr.ConsoleLogin_IPStorServerLogin_text,
								JOptionPane.ERROR_MESSAGE);
				bridge.close();
				toFront();
				return false;
			} catch (Exception e) {
				JOptionPane.showMessageDialog(msgOwner,
								ConsoleStr.ConsoleLogin_Failed_text,
								ConsoleStr.ConsoleLogin_IPStorServerLogin_text,
								JOptionPane.ERROR_MESSAGE);
				bridge.close();
				toFront();
				return false;
			}
			
			if (res.msgCode <= 0) {
				// Five codes map to specific error strings. Any other non-positive code shows the
				// general failure text with nothing after the newline.
				String errMsg = "";
				if (res.msgCode ==  -2147462912)
					errMsg = ErrMsgStr.STR_ERR_MC_OLD_CONSOLE;
				else if (res.msgCode ==  -2147462656)
					errMsg = ErrMsgStr.STR_ERR_MC_MISMATCH_SERVER_TYPE;
				else if (res.msgCode  == -2147483392)
					errMsg = ErrMsgStr.STR_ERR_MC_BUFFER_OVERFLOW;
				else if (res.msgCode  == -2147352320)
					errMsg = ErrMsgStr.STR_ERR_MC_GET_XML_BASE_DIR_FAIL;
				else if (res.msgCode == -2147417600)
					errMsg = ErrMsgStr.STR_ERR_MC_TOO_MANY_CONNECTIONS;
				JOptionPane.showMessageDialog(msgOwner,
								ConsoleStr.ConsoleLogin_Failed_text + "\n" + errMsg,
								ConsoleStr.ConsoleLogin_IPStorServerLogin_text,
								JOptionPane.ERROR_MESSAGE);
				bridge.close();
				return false;
			}
			
			m_host.login(res);

			// A typed name that differs from the stored host name becomes the alias;
			// boundToSANServer connects to the alias when given the stored name.
			if (!m_hostnameTF.getText().equals(m_host.getHostname())){
					m_host.setHostAlias(m_hostnameTF.getText());
			}
			m_host.setUsername(m_usernameTF.getText());	
			m_host.setPassword(new String(m_passwordTF.getPassword()));
			// With no stored host name, the server at the alias is asked for its name. If that
			// query fails, the host name is set to "".
			if (m_host.isHostnameEmpty()) {
				if (Global.isRemoteXML) {
				String strHostName = findIPStorServerName(m_host.getHostAlias());
				
				m_host.setHostname(strHostName);	
				}
				else {
					m_host.setHostname(m_host.getHostAlias());
				}
			}
		
			
			// The user name is always kept globally, but the password only when rememberPassword
			// is set; the constructor's silent login depends on that stored password.
			Global.username = m_usernameTF.getText();
			if (Global.rememberPassword)
				Global.password = new String(m_passwordTF.getPassword());
			bOk = true;
		}
		else {
			// In local mode the alias fills an empty host name, and the login succeeds only if a
			// file exists at that path.
			if (m_host.isHostnameEmpty()) {
				m_host.setHostname(m_host.getHostAlias());
			}
			setVisible(false);
			File f = new File(m_host.getHostname());
			if (!f.exists()) {
				JOptionPane.showMessageDialog(msgOwner,
				m_host.getHostname() + ConsoleStr.ConsoleLogin_DoesNotExistInLocalDirectory_text,
				ConsoleStr.ConsoleLogin_IPStorServerLogin_text,
				JOptionPane.ERROR_MESSAGE);
				toFront();
				return false;
			}
			bOk = true;
		}	
		
		return true;
	}
	
	/**
	 * Opens an RPC connection and records the bridge and resolved IP on the host parameter, while
	 * the name comparison uses the dialog's own m_host. Returns null if resolution or construction
	 * throws; an exception after the bridge is created still returns it.
	 */
	public SANConsoleRPC boundToSANServer(SANHost host, String hostname) {
		
		SANConsoleRPC bridge = null;
		try {
			// A name equal to the stored host name is replaced by the host alias before resolving.
			if (hostname.equals(m_host.getHostname()))
				hostname = m_host.getHostAlias();
			InetAddress inetaddress = InetAddress.getByName(hostname);
			bridge = new SANConsoleRPC(inetaddress, 0x2D38, true);
			bridge.setMachineName(host.getHostname());
			host.setRPCServer(bridge);
			host.setHostIP(inetaddress.getHostAddress());
		}
		catch (Exception e) {}
		return bridge;
	}
	public String getHostname()
	{
		return m_hostnameTF.getText();
	}
	
	public boolean isLoginOK()
	{
		return bOk;
	}
	
	/**
	 * Asks the server at ipName for its name over a separate connection that is closed in finally,
	 * and returns "" if any step throws.
	 */
	private String findIPStorServerName(String ipName) {
		
		String serverName="";
		SANConsoleRPC client = null;
		
		try {
			client = new SANConsoleRPC(InetAddress.getByName(ipName),0x2D38,true);
			// A fresh 128-char buffer is sent as the request's caller argument.
			char[] caller = new char[128];
			GetNameArgs args = new GetNameArgs(caller);
			GetNameRes res = client.SANConsoleRPCGetName_1(args);
			// The returned name is NUL-terminated
			int len=0;
			// Counts characters up to the first NUL; for example "srv1" followed by NUL gives len
			// 4. With no NUL the index passes the array end, and the exception is caught so "" is
			// returned.
			for (int x=0; res.bridgeName[x] != '\0'; x++)
				len++;
			serverName = new String (res.bridgeName,0,len);
		} catch (Exception eIO) {
		} finally {
			if (client != null) {
				try {
					client.getClient().close();
				} catch (Exception eClose) {
				}
			}
		}
		return serverName;
	}	
	
	public void setMessageOwner(Dialog dlg) {
		msgOwner = dlg;
	}
	 
    /**
     * Gives focus to the field matching the index constant and selects its text so typing replaces
     * it.
     */
    public void setComponentFocus(int componentIndex)
    {
    switch (componentIndex) {
        case HOSTNAME_TF_INDEX:
            m_hostnameTF.requestFocus();
            m_hostnameTF.selectAll();
         break; 
        case USERNAME_TF_INDEX:
            m_usernameTF.requestFocus();
            m_usernameTF.selectAll();
         break;             
        case PASSWORD_TF_INDEX:
            m_passwordTF.requestFocus();
            m_passwordTF.selectAll();
         break;             
        default:
         break;
        } // END SWITCH
    } // END METHOD
    
    public String contextHelpURL() {
        // Joins the help directory and help file with a fixed anchor.
        return Global.contextSensitiveHelpDirectory+"/"+Global.vtlHelpFile +"#1176431";
    }
}
// END ConsoleLoginDialog
