/*
 * Holds one RPC session with a SAN client proxy and opens further client sessions through it.
 * connect picks an address (the IP, then the alias, then the host name), resolves it and logs in
 * with fixed-size credential buffers. It keeps the returned handle in m_handle, and isConnected
 * treats any value above zero as connected. connectToClient connects to the proxy first when
 * needed, then stores each client's handle in a table keyed by client name. disconnect ends those
 * client sessions, then the proxy session, then closes the RPC client; all methods that change
 * state are synchronized on the instance.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.SANClientRPC;
import com.rennonix.ipsan.rpc.SCConnectArgs;
import com.rennonix.ipsan.rpc.SCConnectRes;
import com.rennonix.ipsan.rpc.SCProxyConnectArgs;
import com.rennonix.ipsan.rpc.SCProxyConnectRes;
import com.rennonix.ipsan.util.Debug;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

public class SANClientProxy {

	/**
	 * Port used for every RPC client that connect creates.
	 */
	public static final int SAN_CLIENT_PROXY_PORT = 11581;
	public static final int CONNECT_REMOTE = 0x0001;
	/**
	 * Of these limits, connect uses only the user name and password lengths, to size the
	 * credential buffers it sends.
	 */
	public static final int MAXLEN_SERVERNAME = 128;
	public static final int MAXLEN_USERNAME = 128;
	public static final int MAXLEN_CLIENTNAME = 128;
	public static final int MAXLEN_PASSWORD = 128;

	public static final int OP_GET_CLIENTINFO = 1;

	/**
	 * Set by connect and left non-null only when the login succeeds; a failed connect and
	 * disconnect both close it and reset it to null.
	 */
	private SANClientRPC m_client = null;
	/**
	 * Proxy session handle; it is zero whenever a connect fails or after disconnect.
	 */
	private int m_handle = 0;
	private String m_hostname = null;
	private String m_hostIP = null;
	private String m_hostAlias = null;
	private String m_username = null;
	private String m_password = null;
	private String m_errorMessage = "";
	private int m_status = 0;

	GuiSANBridge m_guisb = null;

	/**
	 * Maps each client name to the Integer handle returned by SANClientRPCProxyConnect_1;
	 * disconnectFromClient removes entries.
	 */
	private Hashtable m_htClientHandles = new Hashtable();

	public SANClientProxy(String hostName) {
		m_hostname = hostName;
	}

	/**
	 * Copies the host details once, so later changes to the bridge's host are not seen here; a
	 * null bridge or host leaves every field null.
	 */
	public SANClientProxy(GuiSANBridge guisb) {
		m_guisb = guisb;
		if(m_guisb != null && m_guisb.getHost() != null) {
			m_hostname = m_guisb.getHost().getHostname();
			m_hostIP = m_guisb.getHost().getHostIP();
			m_hostAlias = m_guisb.getHost().getHostAlias();
			m_username = m_guisb.getHost().getUsername();
			m_password = m_guisb.getHost().getPassword();
		}
	}

	public final GuiSANBridge getGuiSANBridge() {
		return m_guisb;
	}

	public final boolean isHostnameEmpty() {
		return (m_hostname == null || m_hostname.length() == 0);
	}

	public final void setHostname(String name) {
		m_hostname = name;
	}

	/**
	 * Returns an empty string in place of null; getUsername and getPassword have no such guard and
	 * can return null.
	 */
	public final String getHostname() {
		if (m_hostname == null) {
			return "";
		}
		return m_hostname;
	}
	
	public final boolean isHostIPEmpty() {
		return (m_hostIP == null || m_hostIP.length() == 0);
	}

	public final String getHostIP() {
		if (m_hostIP == null) {
			return "";
		}
		return m_hostIP;
	}

	public final void setHostIP(String hostIP) {
		m_hostIP = hostIP;
	}

	public final boolean isHostAliasEmpty() {
		return (m_hostAlias == null || m_hostAlias.length() == 0);
	}

	public final String getHostAlias() {
		if (m_hostAlias == null) {
			return "";
		}
		return m_hostAlias;
	}

	public final void setHostAlias(String hostAlias) {
		m_hostAlias = hostAlias;
	}


	public final int getHandle() {
		return m_handle;
	}

	public final void setHandle(int handle) {
		m_handle = handle;
	}

	public final boolean isUsernameEmpty() {
		return (m_username == null || m_username.length() == 0);
	}

	public final void setUsername(String username) {
		m_username = username;
	}

	public final String getUsername() {
		return m_username;
	}

	public final void setPassword(String password) {
		m_password = password;
	}

	public final String getPassword() {
		return m_password;
	}

	/**
	 * A zero timeout leaves the RPC client's timeout as it is.
	 */
	public final int connect() {
		return connect(0);
	}

	/**
	 * Returns 0 at once when a handle is held, even if the host settings changed after that login.
	 */
	public final synchronized int connect(int timeout) {
		if (isConnected()) {
			return 0;
		}

		InetAddress inetHost = null;

		// prefer the IP address, then the alias, then the host name
		String serverAddress = m_hostIP;
		if (serverAddress == null || serverAddress.length() <= 0)
			serverAddress = m_hostAlias;
		if (serverAddress == null || serverAddress.length() <= 0)
			serverAddress = m_hostname;
		// With no usable address, it returns the failure code without setting m_errorMessage.
		if (serverAddress == null || serverAddress.length() == 0)
			return 67108866;

		Debug.out(2L, "SANClientProxy::connect", "san client proxy: " + serverAddress);
		
		// ret keeps this failure code when the RPC call throws or returns null.
		int ret = 67108866;
	
		try {
			inetHost = InetAddress.getByName(serverAddress);
		} catch (UnknownHostException e) {
			Debug.out(0L, "SANClientProxy::connect", "cannot resolve the hostname: " + serverAddress);
			m_errorMessage = XmlNodeStr.CannotResolveHostname_text +
							serverAddress;
			return 67108866;
		}
		Debug.out(2L, "SANClientProxy::connect", "inethost=" + inetHost );
		try {
            m_client = new SANClientRPC(inetHost, SAN_CLIENT_PROXY_PORT, true);
			Debug.out(2L, "SANClientProxy::connect", "after creating RPC client");
            if (m_client != null) {
				if (timeout > 0) {
					// The timeout is given in seconds, so a value of 30 becomes 30000 ms; it stays
					// in effect after connect until resetTimeout is called.
					setTimeout(timeout);
				}

                // The buffers start zero-filled, so "admin" fills the first 5 chars and the other
                // 123 stay 0; a 200-char value is cut to 128 chars with no terminating zero.
                char[] userName = newChars(MAXLEN_USERNAME, (char) 0);
                char[] password = newChars(MAXLEN_PASSWORD, (char) 0);

				String userNameValue = (m_username == null) ? "" : m_username;
				userNameValue.getChars(0, Math.min(userNameValue.length(), MAXLEN_USERNAME), userName, 0);

				String passwordValue = (m_password == null) ? "" : m_password;
				passwordValue.getChars(0, Math.min(passwordValue.length(), MAXLEN_PASSWORD), password, 0);

                SCConnectArgs scConnArgs = new SCConnectArgs(userName, password, CONNECT_REMOTE);
                SCConnectRes scConnRes = m_client.SANClientRPCConnect_1(scConnArgs);
                // A non-zero Status from the server is handed back to the caller unchanged.
                if (scConnRes != null && scConnRes.Status == 0) {
                    m_handle = scConnRes.scHandle;
					ret = 0;
					Debug.out(2L, "SANClientProxy::connect", "connected to proxy, handle=" + m_handle);
                }
				else if(scConnRes != null)
					ret = scConnRes.Status;

				Debug.out(2L, "SANClientProxy::connect", "SANClientRPCConnect_1 ret=" + ret);
            }
		} catch (Exception e) {
			Debug.out(1L, "SANClientProxy::connect", "Failed to connect to SANClient RPC server. Client Proxy Name: " + serverAddress + " exception: " + e.toString() );
		}

		// Any failure drops the RPC client and clears the handle, so isConnected is false and the
		// next connect starts from scratch.
		if(ret != 0) {
			if (m_client != null) {
				m_client.close();
			}
			m_client = null;
			m_handle = 0;
			m_status = -1;
		}
		return ret;
	}

	public final synchronized void disconnect() {
		// Client sessions must go first, because disconnectFromClient does nothing once m_handle
		// is cleared.
		disconnectFromClientAll();

        if (m_client != null && m_handle != 0) {
            try {
                // Exceptions are ignored here so that the RPC client below is still closed.
                m_client.SANClientRPCDisconnect_1(m_handle);
            } catch (Exception e) {
            }
            Debug.out(2L, "SANClientProxy::disconnect", "disconnected handle=" + m_handle);
            m_handle = 0;
        }
		if (m_client != null) {
			m_client.close();
			m_client = null;
		}
		m_status = -1;
	}

	public final void setTimeout(int timeout) {
		Integer p = null;
        
        if (m_client != null) {
			Debug.out(2L, "SANClientProxy::setTimeout", "set timeout to " + timeout + " s");
			m_client.setTimeout(timeout * 1000);
        }
	}

	public final void resetTimeout() {
        if (m_client != null) {
            // Global.theRPCTimeout is taken to be in seconds, as it is multiplied by 1000 like the
            // argument of setTimeout.
            m_client.setTimeout(Global.theRPCTimeout * 1000);
        }
	}

	public final SANClientRPC getRPCServer() {
		return m_client;
	}

	public final boolean isConnected() {
		return (m_handle > 0);
	}

    public final int connectToClient(String clientname) {
		return connectToClient(clientname, 0);
	}

	/**
	 * Returns -1 for an empty name or when no proxy session can be set up; the status code from
	 * connect is not passed on.
	 */
	public final synchronized int connectToClient(String clientname, int timeout) {

		int ret = 67108866;

		if (clientname == null || clientname.length() <= 0) {
			return -1;
		}
		if (!isConnected()) {
			connect();
			if (!isConnected()) {
				return -1;
			}
		}

		// A repeat call for a known name returns 0 without any RPC and without applying the
		// timeout.
		Integer n = (Integer)m_htClientHandles.get(clientname);
		if(n != null) {
			Debug.out(2L, "SANClientProxy::connectToClient", "Already connected to " + clientname + ", handle=" + n);
			return 0;
		}

		try {
			if (timeout > 0) {
				// As in connect, this timeout stays set after the call returns.
				setTimeout(timeout);
			}

			// getBytes uses the platform default charset to encode the name.
			SCProxyConnectArgs scConnArgs = new SCProxyConnectArgs(m_handle, clientname.getBytes());
			SCProxyConnectRes scConnRes = m_client.SANClientRPCProxyConnect_1(scConnArgs);
			if (scConnRes != null && scConnRes.Status == 0) {
				m_htClientHandles.put(clientname, new Integer(scConnRes.scHandle));
				ret = 0;
				Debug.out(2L, "SANClientProxy::connectToClient", "connected to client " + clientname + ", handle=" + scConnRes.scHandle);
			} else if (scConnRes != null) {
				ret = scConnRes.Status;
				Debug.out(2L, "SANClientProxy::connectToClient", "fail to connected to client " + clientname + ", status=" + scConnRes.Status);
			}
		} catch (Exception e) {
			Debug.out(1L, "SANClientProxy::connectToClient", "Failed to connect to client " + clientname + ", exception: " + e.toString() );
		}
		return ret;
	}

	/**
	 * Returns -1 for a name with no recorded session.
	 */
	int getClientConnectHandle(String clientname) {
		Integer n = (Integer)m_htClientHandles.get(clientname);
		if(n == null) {
			Debug.out(2L, "SANClientProxy::getClientConnectHandle", "Not connected to " + clientname);
			return -1;
		}
		return n.intValue();
	}

	public final void disconnectFromClientAll() {
		// Calls disconnectFromClient for each recorded name; an entry stays in the table if that
		// call returns early.
		Enumeration enClient = m_htClientHandles.keys();
		String clientname = null;
		while(enClient.hasMoreElements()) {
			clientname = (String)enClient.nextElement();
			disconnectFromClient(clientname);
		}
	}

	public final synchronized void disconnectFromClient(String clientname) {

		if (clientname == null || clientname.length() <= 0) {
			Debug.out(2L, "SANClientProxy::disconnectFromClient", "Bad clientname");
			return;
		}
		if (!isConnected()) {
			Debug.out(0L, "SANClientProxy::disconnectFromClient", "Not connected to proxy");
			return;
		}
		Integer n = (Integer)m_htClientHandles.get(clientname);
		if(n == null) {
			Debug.out(2L, "SANClientProxy::disconnectFromClient", "Not connected to " + clientname);
			return;
		}
		int handle = n.intValue();
		// The entry is removed even when the RPC throws, but it is kept when the handle is zero or
		// there is no RPC client.
		if (m_client != null && handle != 0) {
            try {
                m_client.SANClientRPCDisconnect_1(handle);
				Debug.out(2L, "SANClientProxy::disconnectFromClient", "disconnected handle=" + handle);
            } catch(Exception e) {
				Debug.out(0L, "SANClientProxy::disconnectFromClient", "Exception error: " + e.toString());
			}
			m_htClientHandles.remove(clientname);
        }
	}

	/**
	 * Sends a disconnect for any positive handle without touching the client table, so an entry
	 * holding that handle stays recorded.
	 */
	public final synchronized void disconnectSession(int session_handle) {

		if (session_handle <= 0) {
			Debug.out(2L, "SANClientProxy::disconnectSession", "Bad session_handle");
			return;
		}
		if (!isConnected()) {
			Debug.out(2L, "SANClientProxy::disconnectSession", "Not connected to proxy");
			return;
		}
		try {
			m_client.SANClientRPCDisconnect_1(session_handle);
			Debug.out(2L, "SANClientProxy::disconnectSession", "disconnected session_handle=" + session_handle);
		} catch(Exception e) {
			Debug.out(0L, "SANClientProxy::disconnectSession", "Exception error: " + e.toString());
		}
	}

	/**
	 * Builds an array of the given size with every element set to chInit; connect uses it for its
	 * zero-filled credential buffers.
	 */
	private char[] newChars(int size, char chInit) {
		char[] chars = new char[size];
		for (int i=0;i<size;i++) {
			chars[i] = chInit;
		}
		return chars;
	}	

}
