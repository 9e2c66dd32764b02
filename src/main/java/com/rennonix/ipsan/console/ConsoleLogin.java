/*
 * Logs the console in to one SAN host, either by reusing remembered credentials, by accepting an
 * existing local file, or by prompting through a ConsoleLoginDialog. The constructor picks the
 * path. When neither shortcut applies it calls setVisible(true), which shows the dialog and, once
 * the dialog's own setVisible returns, copies the host, user, password and OK state back into
 * fields and drops the dialog. A caller then passes an RPC bridge, such as one from
 * boundToSANServer, to defaultLogin or checkUser. These authenticate, log in and, on success,
 * store the result and credentials on the SANHost and in Global. m_bOk carries the outcome across
 * these calls and is read through isLoginOK.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.ConsoleLoginArgs;
import com.rennonix.ipsan.rpc.ConsoleLoginRes;
import com.rennonix.ipsan.rpc.GetNameArgs;
import com.rennonix.ipsan.rpc.GetNameRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.rpc.RPCAuthException;
import com.rennonix.rpc.RPCTimeoutException;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;

import javax.swing.JOptionPane;

/**
 * ConsoleLogin
 */
public class ConsoleLogin {
    /**
     * Starts as the bridge's host and is replaced by the dialog's host whenever the dialog is
     * shown, so later login steps act on whichever host the dialog returned.
     */
    SANHost m_host = null;

    // the login is success nor not
    private boolean m_bOk = false;

    // the frame for message owner
    private Frame m_owner = null;

    // the link to the IPStor Server
    private GuiSANBridge m_guisb = null;

    // a flag that indicate the dialog show just pop up.
    private boolean justPopup = true;

    // enter default login flag
    private boolean m_defaultLogin = false;

    // to set the owner, let owner clean if it close
    private Dialog m_msgOwner = null;

    // to set the ConsoleLoginDialog, using this dialog
    private ConsoleLoginDialog m_ConsoleLoginDialog = null;

    // define some value for Console Login Dialog
    private String m_hostname = null;
    private String m_username = null;
    private String m_password = null;

    // The ID of the component to request focus
    private int m_nComponentRequestFocus = 0;
    
	// Force for checkUser
	private boolean m_bForce = false;

    /**
     * Constructor
     */
    public ConsoleLogin(Frame owner, GuiSANBridge guisb) {
		// Delegates with force off, so the remembered-credential shortcut is allowed.
		this(owner, guisb, false);
    }

	public ConsoleLogin(Frame owner, GuiSANBridge guisb, boolean bForce) {
		m_owner = owner;
		m_guisb = guisb;
		// guisb must be non-null; its host drives every decision below.
		m_host = m_guisb.getHost();
		m_bForce = bForce;
		
		// local/remote
		if (Global.isRemoteXML) { // remote
			// All five conditions must hold to skip the prompt, so passing bForce true always
			// brings up the dialog in remote mode; in local mode bForce has no effect.
			if (!m_host.isHostAliasEmpty() // the hostname is not empty
					&& Global.password.length() != 0 // global pwd length > 0
					&& Global.rememberPassword // want to remember pwd
					&& m_host.useSameUser() // use same user
					&& !bForce // not FORCE
			) {
				// using the host's parameters as default
				m_hostname = m_host.getHostname();
				m_username = m_host.getUsername();
				m_password = m_host.getPassword();
				// No RPC is made here; defaultLogin later authenticates, using the host's stored
				// pair when it has both values and the Global pair otherwise.
				m_bOk = true;

				// Is default login
				m_defaultLogin = true;

				// don't prompt
				return;
			}
		} else { // local
			// the host name is not empty
			if (!m_host.isHostnameEmpty()) {
				// check file exists or not
				File f = new File(m_host.getHostname());
				// In local mode the hostname is a file path, and an existing file counts as a
				// successful login without any prompt.
				if (f.exists()) {
					// set handle and return
					m_host.setHandle(1);
					m_bOk = true;

					// don't prompt
					return;
				}
			}
		}

		// popup the login dialog
		setVisible(true);
	}

    /**
     * With true, shows the dialog, gathers its fields and host after it returns, then disposes it;
     * with false, saves the fields of any open dialog and disposes it. Either way
     * m_ConsoleLoginDialog ends up null, so the getters fall back to the cached fields.
     */
    public void setVisible(boolean vis) {
		// only creata a instance of ConsoleLoginDialog as need
		if (vis) {
			// login dialog set last for show is true
			justPopup = true;
			
			// Created on demand; because both branches null the reference afterwards, each show
			// normally builds a fresh dialog.
			if (null == m_ConsoleLoginDialog) {
			    m_ConsoleLoginDialog = new ConsoleLoginDialog(m_owner, m_guisb, m_bForce);
			}

            if (null != m_msgOwner)
                m_ConsoleLoginDialog.setMessageOwner(m_msgOwner);

            // set the console login dialog text fields
            if (m_defaultLogin) { 	// default login		
                // A default login refills the password only when rememberPassword is set;
                // otherwise the dialog receives null for it.
                m_ConsoleLoginDialog.setTextFields(
                m_hostname, 
                m_username, 
                Global.rememberPassword ? m_password : null);
            } 
            else if(null != m_hostname) {
                // Values cached by earlier shows or by setLoginName are restored into the fields.
                m_ConsoleLoginDialog.setTextFields(
                m_hostname, 
                m_username, 
                m_password);
            }
            
            // Set the component to request focus
            if (m_ConsoleLoginDialog.getPassword().length() > 0)
                m_nComponentRequestFocus = 3;
            else
                if (m_ConsoleLoginDialog.getLoginName().length() < 1)
                    m_nComponentRequestFocus = 1;
                else
                    m_nComponentRequestFocus = 2;
            // Focus code 3 is used when a password is already filled in, 1 when the login field is
            // empty, and 2 otherwise; for example, a filled login with no password gives 2.
            m_ConsoleLoginDialog.setComponentFocus(m_nComponentRequestFocus);

            // Add a listener for update the value when the Dialog closed
            m_ConsoleLoginDialog.addWindowListener(
    			new WindowAdapter() {
    				// Runs when the user closes the window: it copies the fields and OK state and
    				// pushes the username, plus the password if rememberPassword is set, into
    				// Global.
    				public void windowClosing(WindowEvent we) {
    				if (null == m_hostname) {
    				    m_hostname = new String();
    				    m_username = new String();
    				    m_password = new String();
    				}
    
    				m_hostname = m_ConsoleLoginDialog.getLoginName();
    				m_username = m_ConsoleLoginDialog.getUserName();
    				m_password = m_ConsoleLoginDialog.getPassword();
    				Global.username = m_username;
    				if (Global.rememberPassword)
    				{
    					Global.password = m_password;
    				}
    				
                    // Taken from the dialog, so closing the window reports the dialog's own OK
                    // state rather than forcing failure.
                    m_bOk = m_ConsoleLoginDialog.isLoginOK();
    				}
    			}
			);

			// Setting the login dialog show
            m_ConsoleLoginDialog.setVisible(true);

            // Get the data from the dialog after shown
            m_bOk = m_ConsoleLoginDialog.isLoginOK();
            if (null == m_hostname) {
                m_hostname = new String();
                m_username = new String();
                m_password = new String();
            }
            // Read again after the dialog returns, so typed values are cached even when
            // windowClosing did not fire.
            m_hostname = m_ConsoleLoginDialog.getLoginName();
            m_username = m_ConsoleLoginDialog.getUserName();
            m_password = m_ConsoleLoginDialog.getPassword();

            // Assignment m_ConsoleLoginDialog.getSANHost()
            m_host = m_ConsoleLoginDialog.getSANHost();

            // Dispose the dialog
            m_ConsoleLoginDialog.dispose();
            // After this, getters return cached values, and the next show creates a new dialog.
            m_ConsoleLoginDialog = null;
        } else {
            if (null != m_ConsoleLoginDialog) {
		        // Setting the login dialog hide
                m_ConsoleLoginDialog.setVisible(vis);

                // Saved before dispose so the getters still return what was typed.
                m_hostname = m_ConsoleLoginDialog.getLoginName();
                m_username = m_ConsoleLoginDialog.getUserName();
                m_password = m_ConsoleLoginDialog.getPassword();
                
                // Dispose the dialog
                m_ConsoleLoginDialog.dispose();
                m_ConsoleLoginDialog = null;
            }
        }        
	}

    /**
     * Return enter default login or not. Default value is false.
     * 
     * @return if enter default login or not
     */
    public boolean getDefaultLogin() {
        return m_defaultLogin;
    }

    public void setDefaultLogin(boolean b) {
        m_defaultLogin = b;
    }

    /**
     * Return the SANHost of this login.
     * 
     * @return SANHost.
     */
    public SANHost getSANHost() {
        return m_host;
    }

    /**
     * Returns the login name.
     * 
     * @return Returns the login name.
     */
    public String getLoginName() {
        // While a dialog is open its live field wins and is cached. Otherwise the cached value is
        // returned, which stays null until a default login, a dialog show or setLoginName fills
        // it.
        if (null != m_ConsoleLoginDialog) {
            m_hostname = m_ConsoleLoginDialog.getLoginName();
        }

        return m_hostname;
    }
    
    /**
     * Set the login name
     * 
     */
    public void setLoginName(String name){
        m_hostname = name;
    }

    /**
     * Returns the name of the user.
     * 
     * @return Returns the name of the user.
     */
    public String getUserName() {
        if (null != m_ConsoleLoginDialog) {
            m_username = m_ConsoleLoginDialog.getUserName();
        }

        return m_username;
    }

    /**
     * Returns the password of the user.
     * 
     * @return Returns the password of the user.
     */
    private String getPassword() {
        // Private because only the login steps in this class need the password.
        if (null != m_ConsoleLoginDialog) {
            m_password = m_ConsoleLoginDialog.getPassword();
        }

        return m_password;
    }

    /**
     * Default Login
     * 
     * @param bridge the SANConsoleRPC
     * @return true: login success
     *          false : login failed
     */
    public boolean defaultLogin(SANConsoleRPC bridge) {
        // Two-step login with no UI: secure_password, then SANConsoleRPCLogin_1. It returns false
        // on a null bridge or host, on an exception in either step, or on a non-positive msgCode.
        // Each of those failures after the null checks closes the bridge.
        if (null == bridge) {
            return false;
        }
        
        // define local variant
        ConsoleLoginArgs clargs = null;
        ConsoleLoginRes res = null;
        boolean isValidAuth = false;
        // Starts from the Global pair and switches to the host's pair only when both of its values
        // are set; a host with only one set still uses Global for both.
        String username = Global.username;
        String password = Global.password;
        
        if (null == m_host) {
            return false;
        }

        if (!m_host.isUsernameEmpty() && !m_host.isPasswordEmpty()) {
            username = m_host.getUsername();
            password = m_host.getPassword();
        }
        
        // Step 1: Authentication
        try {
            // If this throws, the bridge is closed and isValidAuth stays false, so the login step
            // is skipped.
            bridge.secure_password(username, password);
            isValidAuth = true;
        } catch (Exception e) {
            bridge.close();
        }
        
        if (isValidAuth) {
            // Step 2: Login
            try {
                // Version
                int major = ConsoleFrame.getConsoleMajorNumber();
                int minor = ConsoleFrame.getConsoleMinorNumber();
                int build = ConsoleFrame.getConsoleBuildNumber();
                // Packs the version into one int, with major from bit 24, minor in bits 16 to 23
                // and build in the low 16 bits; for example, 3.2 build 5 gives 0x03020005.
                int version = (major << 24) |
                              (minor << 16) |
                              build;
                
                // new the ConsoleLoginArgs
                clargs = new ConsoleLoginArgs(
                			 username.getBytes(),
                			 password.getBytes(), 
                			 version, 
                			 100);
                
                // login
                res = bridge.SANConsoleRPCLogin_1(clargs);
                isValidAuth = true;
            }
            catch (RPCAuthException e) {
                // An authentication rejection reaches the final return false instead of returning
                // here; the result is the same.
                isValidAuth = false;
                bridge.close();
            }
            catch (Exception e) {
                bridge.close();
                return false;
            }
        }

        if (isValidAuth) {
	        // A positive msgCode means success; the host keeps the login result and the
	        // credentials actually used.
	        if (res.msgCode > 0) {
	            m_host.login(res);
				
	            m_host.setUsername(username);
	            m_host.setPassword(password);

	        	// The username always goes to Global; the password goes there only when
	        	// remembering is on.
	        	Global.username = username;
	            if (Global.rememberPassword) {
	                Global.password = password;
	            }
	            
	            return true;
	        }
            else {
	            bridge.close();
	            return false;
            }
        }

        return false;        
    }
    /** check user and password **/
    public boolean checkUser(SANConsoleRPC bridge)
	{
		// Remote mode hands off to an open dialog. With no dialog it refuses hosts that are
		// already connected, then authenticates, logs in and records the result. Local mode
		// requires only that the host's file exists. Every failure shows a message owned by
		// m_msgOwner and returns false.
		if (Global.isRemoteXML) {
            // Reset here; only the null-bridge failure below sets it to 1.
            m_nComponentRequestFocus = 0;

            if (null != m_ConsoleLoginDialog) {
                return m_ConsoleLoginDialog.checkUser(bridge);
            }
            else {
                String hostname = getHostname();
                // The cast throws ClassCastException if Global.tree is not an XMLTree.
                XMLTree tree = (XMLTree) Global.tree;
                GuiSANBridge gsb = tree.getGuiSANBridge(hostname);

                // Has connected this hostname previous
                if (null != gsb && gsb.isLoggedIn()) {
                    // A host whose tree bridge is already logged in is refused with a warning, so
                    // there is no second session.
                    String msg =
                        ConsoleStr.ConsoleLogin_IPStorServer_text
                            + " "
                            + hostname
                            + " "
                            + ConsoleStr.ConsoleLogin_AlreadyConnected_text ;

                    JOptionPane.showMessageDialog(m_msgOwner,
                        msg ,
                        ConsoleStr.ConsoleLogin_IPStorServerLogin_text,
                        JOptionPane.WARNING_MESSAGE);
                                        
                    return false;
                }
                else {
                    setVisible(false);
                    
                    if (null == bridge) {
                        JOptionPane.showMessageDialog(m_msgOwner, 
                        	ConsoleStr.ConsoleLogin_FailToConnectToIPStor_text,
                        	ConsoleStr.ConsoleLoginDialog0012,
                        	JOptionPane.ERROR_MESSAGE);
                        // Focus code 1, the same one used for an empty login field.
                        m_nComponentRequestFocus = 1;
                        return false;
                    }
                    
                    // Define local variable
                    ConsoleLoginArgs clargs = null;
                    ConsoleLoginRes res = null;

                    // Step 1: Authentication
                    try {
                        // No dialog is open on this branch, so getUserName and getPassword return
                        // the cached values.
                        bridge.secure_password(getUserName(), getPassword());
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(m_msgOwner,
                            ConsoleStr.ConsoleLogin_AuthenticationFailed_text,
                            ConsoleStr.ConsoleLogin_IPStorServerLogin_text,
                            JOptionPane.ERROR_MESSAGE);
                        bridge.close();
                        return false;
                    }
            
                    // Step 2: Login
                    try {
                        // Version
                        int major = ConsoleFrame.getConsoleMajorNumber();
                        int minor = ConsoleFrame.getConsoleMinorNumber();
                        int build = ConsoleFrame.getConsoleBuildNumber();
                        // The same version packing as in defaultLogin.
                        int version = (major << 24) |
                        				(minor << 16) |
                                  		build;
						
                        // new the ConsoleLoginArgs
                        clargs =
                            new ConsoleLoginArgs(
                                getUserName().getBytes(),
                                getPassword().getBytes(),
                                version,
                                100);
            
                        // login
                        res = bridge.SANConsoleRPCLogin_1(clargs);
                    } catch (RPCTimeoutException e) {
                        // A timeout gets its own server-busy message instead of the generic
                        // failure text.
                        JOptionPane.showMessageDialog(m_msgOwner,
                                                      ConsoleStr.ConsoleLogin_ServerBusy_text,
                                                      ConsoleStr.ConsoleLogin_IPStorServerLogin_text,
                                                      JOptionPane.ERROR_MESSAGE);                                                      
                        
                        bridge.close();
                        return false; 
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(m_msgOwner,
                            ConsoleStr.ConsoleLogin_Failed_text,
                            ConsoleStr.ConsoleLogin_IPStorServerLogin_text,
                            JOptionPane.ERROR_MESSAGE);
                        bridge.close();
                        return false;
                    }
	    
                    // A msgCode of zero or below is a failure. The listed codes add a specific
                    // ErrMsgStr detail; any other code shows the generic text followed by an empty
                    // line.
                    if (res.msgCode <= 0) {
                        String errMsg = "";

                        if (res.msgCode == -2147462912)
                            errMsg = ErrMsgStr.STR_ERR_MC_OLD_CONSOLE;
                        else if (res.msgCode == -2147462656)
                            errMsg = ErrMsgStr.STR_ERR_MC_MISMATCH_SERVER_TYPE;
                        else if (res.msgCode == -2147483392)
                            errMsg = ErrMsgStr.STR_ERR_MC_BUFFER_OVERFLOW;
                        else if (res.msgCode == -2147352320)
                            errMsg = ErrMsgStr.STR_ERR_MC_GET_XML_BASE_DIR_FAIL;
                        else if (res.msgCode == -2147417600)
							errMsg =
								ErrMsgStr.STR_ERR_MC_TOO_MANY_CONNECTIONS;
					
                        JOptionPane.showMessageDialog(
                            m_msgOwner,
                            ConsoleStr.ConsoleLogin_Failed_text + "\n" + errMsg,
                            ConsoleStr.ConsoleLogin_IPStorServerLogin_text,
                            JOptionPane.ERROR_MESSAGE);

                        bridge.close();
                        return false;
                    } else {
                        // Save to host
                        m_host.login(res);

                        // set the hostAliasName
                        if (m_host.isHostAliasEmpty()) {
                            // The alias defaults to the entered hostname when none is set.
                            m_host.setHostAlias(getHostname());
                        }
								
                        m_host.setUsername(getUserName());
                        m_host.setPassword(getPassword());
								
                        // set the hostname
                        if (m_host.isHostnameEmpty()) {
                            // isRemoteXML is true on this branch, so the hostname comes from
                            // asking the server for its name. If the lookup fails, the empty
                            // string it returns is stored as is.
                            if (Global.isRemoteXML) {
                                String strHostName = findIPStorServerName(m_host.getHostAlias());
                                m_host.setHostname(strHostName);
                            }
                            else {
                                m_host.setHostname(m_host.getHostAlias());
                            }
                        }

						Global.username = getUserName();
                        if (Global.rememberPassword) {
                            Global.password = getPassword();
                        }

						// Marks success for isLoginOK; the method then falls through to return
						// true.
						m_bOk = true;
                    }
                }
            }
        }
		else {
            // In local mode the alias serves as the file path when no hostname is set.
            if (m_host.isHostnameEmpty()) {
                m_host.setHostname(m_host.getHostAlias());
            }
            
            // Caches and disposes any open dialog before the file check.
            setVisible(false);

            // check the local xdb file is exist or not
            File f = new File(m_host.getHostname());
            // A missing file fails with a message naming the path and leaves m_bOk unchanged.
            if (!f.exists()) {
                JOptionPane.showMessageDialog(m_msgOwner,
                                              m_host.getHostname() +
                                              ConsoleStr.ConsoleLogin_DoesNotExistInLocalDirectory_text,
                                              ConsoleStr.ConsoleLogin_IPStorServerLogin_text,
                                              JOptionPane.ERROR_MESSAGE);
                return false;
            } else {
				// Set the save it to be the handle
                m_host.setHandle(1);

                // Set login success
		        m_bOk = true;           
            } 
        }                       
        
		return true;
	}

    /**
     * Opens an RPC client to the name on port 11576, attaches it to the given host and records the
     * resolved IP. It returns null when isValidHostname rejects the name or when anything throws,
     * including a null hostname, whose NullPointerException is caught.
     */
    public SANConsoleRPC boundToSANServer(SANHost host, String hostname) {
        SANConsoleRPC bridge = null;

        try {
            // When the name equals m_host's stored hostname, the alias is resolved instead; in
            // remote checkUser that stored hostname is the name reported by the server.
            if (hostname.equals(m_host.getHostname())) {
                hostname = m_host.getHostAlias();
            }

            if (isValidHostname(hostname)) {
                InetAddress inetaddress = InetAddress.getByName(hostname);
				
                bridge = new SANConsoleRPC(inetaddress, 11576, true);

                // The bridge and IP are set on the host argument, while the alias substitution
                // above consulted m_host.
                bridge.setMachineName(host.getHostname());
                host.setRPCServer(bridge);
                host.setHostIP(inetaddress.getHostAddress());
            }
        } catch (Exception e) {
            bridge = null;
        }

        return bridge;
    }

    /**
     * Returns the hostname from the login dialog if it is shown,
     * otherwise the stored hostname.
     */
    public String getHostname() {
        if (null != m_ConsoleLoginDialog) {
            // Unlike getLoginName, this reads the dialog's getHostname, but both write the same
            // m_hostname cache, so the last call decides what is stored.
            m_hostname = m_ConsoleLoginDialog.getHostname();
        }
			
        return m_hostname;
    }
    
    public boolean isLoginOK() {
        // An open dialog's state overrides the cached flag.
        if (null != m_ConsoleLoginDialog) {
            m_bOk = m_ConsoleLoginDialog.isLoginOK();
        }
        
        return m_bOk;
    }

    /**
     * Asks the server at ipName for its bridge name over a fresh client and closes the client. It
     * returns an empty string when anything fails.
     */
    private String findIPStorServerName(String ipName) {
        // Define the local variant
        String serverName = "";
        SANConsoleRPC client = null;

        try {
            // new the console rpc
            client = new SANConsoleRPC(InetAddress.getByName(ipName), 
                                                     11576, 
                                                     true);

            char[] caller = new char[128];
            GetNameArgs args = new GetNameArgs(caller);

            // get bridge name
            GetNameRes res = client.SANConsoleRPCGetName_1(args); 

            int len = 0;
            // Treats bridgeName as zero-terminated; for example, {'a','b',0,...} gives a length of
            // 2. With no zero the index runs past the end, and the catch below leaves the name
            // empty.
            for (int i = 0; res.bridgeName[i] != 0; i++)
                len++;

            serverName = new String(res.bridgeName, 0, len);

            // close
            client.getClient().close();
        } 
        catch (Exception re) {
            // Close errors are swallowed so the empty name is still returned.
            if (null != client) {
                try {
                    client.getClient().close();
                } catch (Exception ce) {
                }
            }
        }

        return serverName;
    }
    
    private boolean isValidHostname(String hostname) {
        // Rejects only names that Util.isIPAddress accepts and that also end in '.'; every other
        // name passes.
        if (Util.isIPAddress(hostname) && '.' == hostname.charAt(hostname.length() - 1)) {
            return false;
        }

        return true;	    
    }
    
    // set message owner
    public void setMessageOwner(Dialog dlg) {
        // Forwards the owner to an open dialog and keeps it for dialogs shown later and for
        // checkUser's message boxes.
        if (null != m_ConsoleLoginDialog) {
            m_ConsoleLoginDialog.setMessageOwner(dlg);
        }

        m_msgOwner = dlg;    
    }
    
	public void dispose() {
    	// Same as setVisible(false): saves the fields of any open dialog and releases it.
    	setVisible(false);
    }
}
