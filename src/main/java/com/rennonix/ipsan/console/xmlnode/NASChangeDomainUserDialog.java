/*
 * Edits the directory-service credentials kept in the NAS configuration, which are stored there as
 * a uuencoded cookie. The constructor reads the authentication mode once into m_LDAPMode, and that
 * flag steers the form layout, how the stored user name is split and which server check is made.
 * On OK, the handler checks the input and skips saving when nothing changed. It then runs
 * AuthenticateProcessor inside a TaskProcessDialog, which calls an eDirectory check RPC or an OU
 * browse RPC. Only if that returns status 0 are the new credentials encoded back into the config
 * and saved.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.NASAdConn;
import com.rennonix.ipsan.rpc.NASBrowseOuArgs;
import com.rennonix.ipsan.rpc.NASBrowseOuRes;
import com.rennonix.ipsan.console.rpc.NASCheckEDirArgs;
import com.rennonix.ipsan.console.rpc.NASCheckEDirRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.nasinitial.NASInitialDataSource;
import com.rennonix.ipsan.console.wizard.nasinitial.NasInitialStr;
import com.rennonix.ipsan.util.Cookie;
import com.rennonix.ipsan.util.UUEncode;
import com.rennonix.ipsan.xmlconfig.NFsdsProperties;
import com.rennonix.ipsan.xmlconfig.NNASConfig;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class NASChangeDomainUserDialog extends FSJDialog{
    private int wid=420;
    private int hgt=320;

    /**
     * Characters rejected in the domain part through isValidInput; this check is skipped entirely
     * in LDAP mode.
     */
    private static char[] BAD_DOMAIN_CHARS = {'@', '*', '+', '=', '[', ']','|', '\\', ':', ';', '"', ',', '/', '<', '>', '?'};

    /**
     * Characters rejected in the user name; '@' is among them because the user and domain are
     * later joined with '@'.
     */
    private static char[] BAD_USER_CHARS = {'@', '\\', '/'};

    private boolean m_LDAPMode;

	private GuiNode m_guinode = null;
	private FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	private FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);
	private boolean passwdChanged = true;
	private Font font = new Font("Dialog", Font.BOLD, 12);

	String m_username = null;
	String m_domain = null;
	String m_password = null;

	NASInitialDataSource m_nasInitDataSource = null;


    JTextField txtUser = new JTextField();
    JTextField txtDomain = new JTextField();
	JPasswordField txtPasswd = new JPasswordField();
	JPasswordField txtConfirmPasswd = new JPasswordField();

	public NASChangeDomainUserDialog(Frame inOwner, GuiNode inNode){
		super(inOwner,XmlNodeStr.NASChangeDomainUserDialog_DialogTitle, true);

		this.m_guinode = inNode;
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(m_guinode); //In order to find if the user select the LDAP mode

		NNASConfig config = guiSANBridge.getNASConfig();

		// Any value other than 3 takes the Active Directory path, with its user@domain form and
		// the BrowseOu check.
		m_LDAPMode = config.getWindowsAuthMode2()== 3;

		// initUI must run first: it replaces txtConfirmPasswd with a new field, so filling the
		// form before that would put the password into a field that is never shown.
		initUI();
		initData();


		this.getRootPane().setDefaultButton(btnOk);

		btnOk.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
                    /*
                     * 2.1: if username has illegal characters?
                     */
                    if ( ! isValidInput(txtUser.getText().trim(), BAD_USER_CHARS) ) {
                        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), NasInitialStr.ADU_IllegalUserName, NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
                        txtUser.requestFocus();
                        return;
                    }

                    /*
                     * 2.2: if domain name has illegal characters?
                     */
                    if ( ! m_LDAPMode )
                    if ( ! isValidInput(txtDomain.getText().trim(), BAD_DOMAIN_CHARS) ) {
                        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), NasInitialStr.ADU_IllegalDomainName, NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
                        txtDomain.requestFocus();
                        return;
                    }

                    /*
                     * 2.3: password and confirmed password match?
                     */
                    if (! isPasswdMatched()) {
                        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), NasInitialStr.ADU_MismatchedPasswd, NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
                        txtConfirmPasswd.requestFocus();
                        return;
                    }

					// Compares the untrimmed field text with what initData loaded, so added
					// surrounding spaces count as a change even though later steps trim them away.
					if (m_username.equals(txtUser.getText()) && m_domain.equals(txtDomain.getText()) && m_password.equals(new String(txtPasswd.getPassword())))
						return; //data no change, so just return.

					//Verify the new credentials with the server before saving them.
					TaskInfo[] info = new TaskInfo[] {new TaskInfo(1, null, NasInitialStr.ADU_AuthenticateUser)};
					TaskProcessDialog tpd = new TaskProcessDialog(Global.frame, NasInitialStr.DialogTitle, new AuthenticateProcessor(m_LDAPMode ? txtUser.getText().trim() : (txtUser.getText().trim() + "@" + txtDomain.getText().trim()), new String(txtPasswd.getPassword())), info);

					tpd.show();
					// processTask writes the RPC status into info[0], and this line reads it right
					// after show() returns; any nonzero value keeps the dialog open and leaves the
					// config unchanged.
					if (info[0].m_nStatus != 0) {
						txtUser.requestFocus();
						new ErrorMessageDialog(Global.findTopMostActiveWindow(), NasInitialStr.DialogTitle, info[0].m_nStatus);
						return;
					}

					// Built from the same principal and password that just passed authentication;
					// initData reverses this uuencoding when the dialog next opens.
					Cookie cookie = new Cookie(m_LDAPMode ? txtUser.getText().trim() : (txtUser.getText().trim() + "@" + txtDomain.getText().trim()), new String(txtPasswd.getPassword()));

					GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(m_guinode);
					guiSANBridge.getNASConfig().setActiveDirCookie(new String(UUEncode.uuencode(cookie.getCookie())));
					// A nonzero save result is only reported; the dialog still closes afterwards.
					int rc=NasGuiUtil.saveNASConfig(guiSANBridge);
					if(rc!=0) {
						new com.rennonix.ipsan.console.widget.ErrorMessageDialog(Global.findTopMostActiveWindow(), com.rennonix.ipsan.console.xmlnode.XmlNodeStr.IPStorConsole_title , rc);
					}

                    dispose();
				}
			});

		btnCancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		pack();
		setSize(wid,hgt);
		Util.centerWindow(inOwner, this);
		getRootPane().setDefaultButton(btnOk);
		// Closing the window hides it rather than disposing it, unlike both buttons.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}


	private void initUI(){
		// init GUI


		GridBagLayout gbLayout = new GridBagLayout();

		JPanel content = new JPanel(){
			public Insets getInsets() {
				return new Insets(10,5, 10, 5);	// top, left, bottom, right
			};
		};
		content.setBorder(new BevelBorder(BevelBorder.RAISED));
		content.setLayout(gbLayout);
		this.getContentPane().add(content,"Center");

		JLabel l = new JLabel(NasInitialStr.ADU_User);
		l.setFont(font);
		GBUtil.addControl(content, gbLayout, l, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,20,0,0));
		GBUtil.addControl(content, gbLayout, txtUser, 1, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,10, 0, 0));
		if ( !m_LDAPMode ) {
		    GBUtil.addControl(content, gbLayout, new JLabel("@"), 2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0));
		    GBUtil.addControl(content, gbLayout, txtDomain, 3, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,5, 0, 0));
        }

		l = new JLabel(NasInitialStr.ADU_Password);
		l.setFont(font);
		GBUtil.addControl(content, gbLayout, l, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,20,0,0));
		GBUtil.addControl(content, gbLayout, txtPasswd, 1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,10, 0, 3));

		l = new JLabel(NasInitialStr.ADU_ConfirmPasswd);
		l.setFont(font);
		GBUtil.addControl(content, gbLayout, l, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,20,0,0));
		// Replaces the instance created by the field initialiser; initData runs after this, so it
		// fills the field that is actually laid out.
		txtConfirmPasswd = new JPasswordField();
		GBUtil.addControl(content, gbLayout, txtConfirmPasswd, 1, 2, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,10, 0, 3));

	    JTextArea detail = new JTextArea();
	    // The description text area is disabled, so it is a read-only label and never takes part
	    // in the input checks.
	    setTextAreaProperties(detail, XmlNodeStr.NASChangeDomainUserDialog_Description);
		GBUtil.addControl(content, gbLayout, detail, 0, 3, 0, 0, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(20,10,0,3));

		// Add button panel on the bottom
		JPanel buttonPanel = new JPanel(){
    		public Insets getInsets()	{
    			return new Insets(15,0,15,0);
    		};
    	};
     	// The button panel reuses the same GridBagLayout instance as the content panel.
     	buttonPanel.setLayout(gbLayout);

		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnOk.setMnemonic(XmlNodeStr.NASDirectoryPropertyDialog_Mnemonic_btnOk.charAt(0));
		GBUtil.addControl(buttonPanel, gbLayout,btnOk, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,GridBagConstraints.NONE, new Insets(0,0,0,0));


		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnCancel.setMnemonic(XmlNodeStr.NASDirectoryPropertyDialog_Mnemonic_btnCancel.charAt(0));
		GBUtil.addControl(buttonPanel, gbLayout,btnCancel, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(0,20,0,20));


		getContentPane().add(buttonPanel,"South");
	}
	private void initData(){
	    NNASConfig config = GuiUtil.getGuiSANBridge(m_guinode).getNASConfig();
	    config.getActiveDirSite();

	    Cookie cookie = new Cookie();
	    cookie.setCookie(UUEncode.uudecode(config.getActiveDirCookie().getBytes()));

	    if(m_LDAPMode) {
	    	m_username = cookie.getUsername();
	    	m_domain = "";
	    }
	    else {
	    	// stored as user@domain
	    	String concatUsername = cookie.getUsername();
			int idx = concatUsername.indexOf("@");
			m_username = idx < 0 ? concatUsername : concatUsername.substring(0, idx);
			m_domain = idx < 0 ? "" : concatUsername.substring(idx + 1);
	    }

	    // The password also fills the confirm field, so an untouched form passes isPasswdMatched
	    // and the unchanged-data check.
	    m_password = cookie.getPassword();

		txtUser.setText(m_username);
		txtDomain.setText(m_domain);
		txtPasswd.setText(m_password);
		txtConfirmPasswd.setText(m_password);
	}

    /**
     * Makes a text area act as a wrapped, word-broken label; the disabled text colour is set to
     * black so the text is not greyed out.
     */
    private void setTextAreaProperties(JTextArea component, String text) {
    	component.setText(text);
        component.setForeground(Color.black);
        component.setEditable(false);
        component.setOpaque(false);
        component.setEnabled(false);
        component.setLineWrap(true);
        component.setWrapStyleWord(true);
        component.setDisabledTextColor(Color.black);
    }

    // if the input parameter s doesn't contain any of chars, return true
    private boolean isValidInput(String s, char[] chars) {
        // Stops at the first forbidden character found. For "a/b" with BAD_USER_CHARS, '@' and
        // '\\' give -1 and '/' gives 1, so the result is false. An empty string always passes.
        int idx = -1;

        for(int i = 0; i < chars.length; i++) {
            idx = s.indexOf(chars[i]);
            if ( idx != -1 ) break;
        }

        return (idx == -1);
    }

    private boolean isPasswdMatched() {
        // Two empty password fields count as matched.
        return String.copyValueOf(this.txtPasswd.getPassword()).equals(String.copyValueOf(this.txtConfirmPasswd.getPassword()));
    }



	/**
	 * Runs the credential check for TaskProcessDialog. The outcome travels only in
	 * inTask.m_nStatus, which the OK handler reads.
	 */
	private class AuthenticateProcessor implements ITaskProcessor {
		String user;
		String password;

		AuthenticateProcessor(String user, String password) {
			this.user = user;
			this.password = password;
		}
		/**
		 * The error text is shown by the OK handler through ErrorMessageDialog using the status
		 * code, not through this method.
		 */
		public String getErrorMessage(int nStatus) {return "";}
		public int processTask(TaskInfo inTask) {
			if (m_LDAPMode)
				inTask.m_nStatus =  authenticateLDAPUser();
			else
				inTask.m_nStatus =  authenticateADUser();

			// Returns 0 even when authentication fails, because the failure is reported through
			// m_nStatus instead.
			return 0;
		}

		private int authenticateLDAPUser() {
			GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(m_guinode);
			NNASConfig nasConfig = guiSANBridge.getNASConfig();
			String ouName = nasConfig.getActiveDirBindPoint();
			String server = nasConfig.getWindowsAuthServer();

			// server is "host" or "host,rootPath"
			int comma = 0;
			String host = null;
			String rootPath = null;
			// Splits only at the first comma: "host1,o=root" gives host "host1" and root path
			// "o=root"; with no comma the root path is empty.
			if ( (comma = server.indexOf(',')) != -1 ) {
				host = server.substring(0, comma);
				rootPath = server.substring(comma + 1);
			}
			else {
				host = server;
				rootPath = "";
			}

			SANConsoleRPC rpc = (SANConsoleRPC)guiSANBridge.getRPCServer();
			NASCheckEDirArgs args = new NASCheckEDirArgs(guiSANBridge.getHandle(), host, rootPath, user, password, ouName);

			NASCheckEDirRes res = null;
			try {
				res = rpc.NASConsoleRPCCheckEDir_1(args);
			}
			catch (Exception e) {
				e.printStackTrace();
				// Any RPC exception is turned into this fixed nonzero status, which the OK handler
				// treats as failure.
				return 0x09000003;
			}

			return res.status;
		}

		private int authenticateADUser() {
			GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(m_guinode);
			NNASConfig config = guiSANBridge.getNASConfig();
			String ouName = config.getActiveDirBindPoint();
			SANConsoleRPC rpc = (SANConsoleRPC)guiSANBridge.getRPCServer();

			// String.getBytes() uses the platform default charset for the server, user and
			// password.
			NASAdConn conn = new NASAdConn(getAuthServer(config).getBytes(), user.getBytes(), password.getBytes(), "".getBytes());

		    // The check browses the configured bind-point OU with the new credentials, and its
		    // msgCode serves as the authentication status.
		    NASBrowseOuArgs args = new NASBrowseOuArgs(guiSANBridge.getHandle(), conn, ouName.getBytes());
		    NASBrowseOuRes res = null;

			try {
				res = rpc.NASConsoleRPCBrowseOu_1(args);
			}
			catch (Exception e) {
				e.printStackTrace();
				return 0x09000003;
			}

			return res.msgCode;
		}

		private String getAuthServer(NNASConfig config) {
	        String auth_server = null;
	        // An AD-type configuration takes the site value; any other type uses the Windows auth
	        // server. A null value yields an empty server name, and "srv1,extra" is cut down to
	        // "srv1".
	        if(NFsdsProperties.FSDS_TYPE_AD.equals(config.getFsdsType())) {
	            auth_server = config.getActiveDirSite();
	        } else {
	            auth_server = config.getWindowsAuthServer();
	        }
	        if(auth_server == null) {
	            return "";
	        }
	        int th = auth_server.indexOf(',');
	        if(th!=-1)
	            return auth_server.substring(0, th);
	        else
	            return auth_server;
	    }
	}



}
