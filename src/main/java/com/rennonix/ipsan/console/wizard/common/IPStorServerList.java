/*
 * Holds the console's servers, taken from the console frame's hostname enumeration, as
 * GuiSANBridge objects alongside per-hostname "scanned" flags, and tracks which one a wizard has
 * selected. A selection is a list index, -1 for none, or LOCAL_TARGET_SERVER for the bridge whose
 * hostname equals the primary server name. The constructors and refreshServerList rebuild the list
 * through getNewServerList, which also resets the selection and re-finds the local bridge. Static
 * helpers check a server's login state, write access and failover role, and log in to servers.
 * They also begin and end transactions on a primary/secondary bridge pair, ending the primary's
 * transaction again if the secondary's begin fails, and report configuration changes in dialogs.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

public class IPStorServerList {
    /**
     * Sentinel index standing for the local (primary) bridge rather than a list position; the
     * index-taking methods test for it before any range check.
     */
    public static final int LOCAL_TARGET_SERVER = 99999;
    /**
     * With FILTER_NONE the primary server stays in the list; with FILTER_LOCAL getNewServerList
     * drops it.
     */
    public static final int FILTER_NONE = 0;
    public static final int FILTER_LOCAL = 1;
    
    /**
     * Bit flags tested with isTypeIncluded. FAILOVER (3) and REPLICATION (5) both contain the
     * WRITEACCESS bit (1), so either one also triggers the write-access check in validateServer.
     */
    public static final int SERVERTYPE_NORMAL = 0;
    public static final int SERVERTYPE_WRITEACCESS = 1;
    public static final int SERVERTYPE_FAILOVER = 3;
    public static final int SERVERTYPE_REPLICATION = 5;
    
    /**
     * Result codes returned by validateServer and validateServerAgainstPrimary, mapped to text by
     * getValidationErrorMsg.
     */
    public static final int SERVER_NOT_LOGGED_IN = 1034;
    public static final int HAS_NO_WRITEACCESS = 1035;
    public static final int IS_PRIMARY_FAILOVER = 1036;
    public static final int IS_SECONDARY_FAILOVER = 1037;
    public static final int IS_PRIMARY_REPLICATION = 1038;
    public static final int IS_TARGET_REPLICATION = 1039;
    public static final int IS_FAILOVER_PARTNER = 1040;
    public static final int ERROR_BEGIN_TRANSACTION = 3;

    /**
     * Result codes of the transaction and configuration helpers; 0 means success there.
     */
    public static final int ERROR_BEGIN_TRANSACTION_ON_PRIMARY = 1042;
    public static final int ERROR_BEGIN_TRANSACTION_ON_SECONDARY = 1043;
    public static final int INVALID_PRIMARY_CONFIG = 1044;
    public static final int INVALID_SECONDARY_CONFIG = 1045;
    
    /**
     * Bridges offered for selection. Entries added later by _addServerToList are inserted before
     * the first hostname that sorts at or after theirs.
     */
    Vector m_IPStorServerList = null;
    /**
     * One UpdateInfo per server. Lookups match on hostname, not position, because _addServerToList
     * appends here even when it inserts mid-list.
     */
    Vector m_IPStorServerInfo = null;;
    
    /**
     * Bridge of the current selection; stays null until setSelectedIPStorServer finds a non-null
     * bridge.
     */
    GuiSANBridge m_guiSANBridge = null;
    /**
     * Bridge from the frame's list whose hostname equals m_primaryServerName, or null if there is
     * none.
     */
    GuiSANBridge m_localSANBridge = null;
    boolean m_isLocalServerScanned = false;

    /**
     * -1 means nothing selected; otherwise a list index or LOCAL_TARGET_SERVER.
     */
    int m_nSelectedIPStorServer = -1;
    String m_primaryServerName = null;
    int m_nFilter = FILTER_NONE;
    
    public IPStorServerList(String primaryServerName)
    {
    	this(primaryServerName, FILTER_LOCAL, false);
    }

    public IPStorServerList(String primaryServerName, boolean inSameGroup)
    {
    	this(primaryServerName, FILTER_LOCAL, inSameGroup);
    }

    public IPStorServerList(String primaryServerName, int nFilter)
    {
    	this(primaryServerName, nFilter, false);
    }

    public IPStorServerList(String primaryServerName, int nFilter, boolean inSameGroup)
    {
    	m_primaryServerName = primaryServerName;
    	m_nFilter = nFilter;
        // getNewServerList also clears the selection and looks up m_localSANBridge, so
        // m_primaryServerName must be set before this call.
        m_IPStorServerList = getNewServerList(nFilter, inSameGroup);
        if (m_IPStorServerList != null)
        {
	        // Every listed server starts as not scanned.
	        m_IPStorServerInfo = new Vector();
	        
	        for (int i=0; i<m_IPStorServerList.size(); i++)
	        {
	        	GuiSANBridge guisb = (GuiSANBridge)m_IPStorServerList.elementAt(i);
	        	UpdateInfo updInf = new UpdateInfo(guisb.getHostname(), false);
	        	m_IPStorServerInfo.add(updInf);
	        }
        }
    }
    
    /**
     * Leaves out of the list the servers whose hostname is in filteredList (a null list leaves
     * out none).
     */
    public IPStorServerList(String primaryServerName, int nFilter, Vector filteredList)
    {
    	this(primaryServerName, nFilter, false);
    	if ((filteredList != null) && (m_IPStorServerList != null))
    	{
    		// Walks backwards so a removal never shifts entries not yet visited. It removes at the
    		// same index in both vectors, which right after construction are still
    		// position-aligned.
    		for (int i = m_IPStorServerList.size() - 1; i >= 0; i--)
    		{
    			if (filteredList.contains(((GuiSANBridge)m_IPStorServerList.elementAt(i)).getHostname()))
    			{
    				m_IPStorServerList.removeElementAt(i);
    				m_IPStorServerInfo.removeElementAt(i);
    			}
    		}
    	}
    }

    public int refreshServerList()
    {
        return refreshServerList(false);
    }

    /**
     * Rebuilds a list from the frame and adds only the first server not already known, returning
     * its new position. Because getNewServerList resets m_nSelectedIPStorServer to -1, the return
     * is -1 when nothing new was found.
     */
    public int refreshServerList(boolean inSameGroup)
    {
        Vector newServerList = getNewServerList(m_nFilter, inSameGroup);
        for (int i = 0; i < newServerList.size(); i++)
        {
         	GuiSANBridge newServer = (GuiSANBridge)newServerList.elementAt(i);
        	// Names starting with the primary name map to LOCAL_TARGET_SERVER (not negative), so
        	// they are never added here.
        	int index = findIPStorServerByName(newServer.getHostname());
            if (index < 0)
            {
            	return _addServerToList(newServer);
            }
        }

    	return m_nSelectedIPStorServer;
    }

    /**
     * Returns the insertion index, or -1 if the bridge or the list is null.
     */
    private int _addServerToList(GuiSANBridge guisbNew)
    {
    	if ((guisbNew != null) && (m_IPStorServerList != null))
    	{
        	GuiSANBridge guisb = null;
        	// Insert to the list in sorted order
        	for (int i = 0; i < m_IPStorServerList.size(); i++)
        	{
        		guisb = (GuiSANBridge)m_IPStorServerList.elementAt(i);
        		// Example: list [alpha, delta] and new "charlie": "alpha" sorts before it, "delta"
        		// does not, so it goes in at index 1. A duplicate name lands before its twin.
        		if ((guisb != null) && (guisb.getHostname().compareTo(guisbNew.getHostname()) >= 0))
        		{
        			m_IPStorServerList.insertElementAt(guisbNew, i);
    	        	UpdateInfo updInf = new UpdateInfo(guisbNew.getHostname(), false);
    	        	m_IPStorServerInfo.add(updInf);
        			return i;
        		}
         	}
        	// No existing hostname sorts at or after the new one, so it goes at the end.
        	m_IPStorServerList.add(guisbNew);
        	UpdateInfo updInf = new UpdateInfo(guisbNew.getHostname(), false);
        	m_IPStorServerInfo.add(updInf);
        	return m_IPStorServerList.size()-1;
    	}
    	
    	return -1;
    }

    /**
     * Returns an existing entry's index when the name is already known, so no duplicate is added.
     * Returns -1 if any argument is null.
     */
    public int addServerToList(String serverName, String serverAlias, String userName)
    {
    	if ((serverName != null) && (serverAlias != null) && (userName != null))
    	{
        	GuiSANBridge guisb = null;
        	int index = findIPStorServerByName(serverName);
            if (index >= 0)
            {
            	return index;
            }
     	
        	SANHost host = new SANHost();
        	// The new bridge only records connection details here; no login is attempted.
        	host.setForceLogin(false);
        	host.setHostname(serverName);
        	host.setHostAlias(serverAlias);
        	host.setUsername(userName);
        	GuiSANBridge guisbNew = new GuiSANBridge(host);

        	return _addServerToList(guisbNew);
    	}
    	
    	return -1;
    }



    /**
     * Any code not listed, including the 0 success value, yields an empty string.
     */
    public static String getValidationErrorMsg(int error)
    {
    	switch (error)
    	{
    	case SERVER_NOT_LOGGED_IN:
    		return CommonWizardStr.ServerNotLoggedIn_text;
    	case HAS_NO_WRITEACCESS:
    		return CommonWizardStr.ServerHasNoWriteAccess_text;
    	case IS_PRIMARY_FAILOVER:
    		return CommonWizardStr.IsPrimaryFailover_text;
    	case IS_SECONDARY_FAILOVER:
    		return CommonWizardStr.IsSecondaryFailover_text;
    	case IS_PRIMARY_REPLICATION:
    		return CommonWizardStr.IsPrimaryReplication_text;
    	case IS_TARGET_REPLICATION:
    		return CommonWizardStr.IsTargetReplication_text;
    	case IS_FAILOVER_PARTNER:
    		return CommonWizardStr.isFailoverPartner_text;
    	}
    	
    	return "";
    }
    
    /**
     * Runs validateServer first. Only on success, and only when a primary name is given, does it
     * also reject a server whose failover partner is that primary.
     */
    public static int validateServerAgainstPrimary(GuiSANBridge server, int serverType, boolean bAutoLogin, String primaryServerName) 
    {
    	int err = validateServer(server, serverType, bAutoLogin);
    	if ((err == 0) && (primaryServerName != null))
    	{
        	String foPartner = server.getFailoverPartner();
    		if ((foPartner != null) && (foPartner.equals(primaryServerName)))
    		{
    			return IS_FAILOVER_PARTNER;
    		}
    	}
    	
    	return err;
    }
    
    /**
     * Checks run in order: login (with an optional automatic attempt), write access, then failover
     * role. The first failure's code is returned, and 0 means every requested check passed.
     */
    public static int validateServer(GuiSANBridge server, int serverType, boolean bAutoLogin)
    {
    	if (!isServerLoggedIn(server) && bAutoLogin)
    	{
    		loginToServer(server);
    	}

    	if (!isServerLoggedIn(server))
    	{
    		return SERVER_NOT_LOGGED_IN;
    	}

    	// Example: serverType 5 (REPLICATION) gives 5&1 = 1, so this branch runs, and 5&5 = 5
    	// selects the limited-write-access test. serverType 3 (FAILOVER) gives 3&5 = 1, not 5, so
    	// full write access is required.
    	if (isTypeIncluded(serverType, SERVERTYPE_WRITEACCESS))
    	{
    		if (isTypeIncluded(serverType, SERVERTYPE_REPLICATION))
    		{
        		if (!server.hasLimitedWriteAccess())
        		{
        			return HAS_NO_WRITEACCESS;
        		}
    		}
    		else
    		{
        		if (!server.hasWriteAccess())
        		{
        			return HAS_NO_WRITEACCESS;
        		}
    		}
    	}
    	
    	// Example: 5&3 = 1, not 3, so a REPLICATION request skips the failover-role check.
    	if (isTypeIncluded(serverType, SERVERTYPE_FAILOVER))
    	{
    		if (isPrimaryFailoverServer(server))
    		{
    			return IS_PRIMARY_FAILOVER;
    		}
    		else if (isSecondaryFailoverServer(server))
    		{
    			return IS_SECONDARY_FAILOVER;
    		}

    		return 0;
    	}    	
    	else if (isTypeIncluded(serverType, SERVERTYPE_REPLICATION))
    	{
    		return 0;
    	}

    	return 0;	// Success
    }

    /**
     * True only when every bit of type is set in serverType.
     */
    private static boolean isTypeIncluded(int serverType, int type)
    {
    	return (serverType & type) == type;
    } 
    
    public static boolean isServerLoggedIn(GuiSANBridge server)
    {
        // In remote-XML mode a positive handle means connected; otherwise a loaded configuration
        // node does.
        if (Global.isRemoteXML)
        {
        	return server.getHandle() > 0;
        }
        else
        {
        	return server.getXNode() != null;
        }
    }

    public static boolean isPrimaryReplicationServer(GuiSANBridge server)
    {
		return false;
    }
    
    public static boolean isTargetReplicationServer(GuiSANBridge server)
    {
		return false;
    }

    /**
     * True only for a logged-in server whose XSANBridge node names a failover primary.
     * validateServer reports this role as an error when failover is requested.
     */
    public static boolean isPrimaryFailoverServer(GuiSANBridge server)
    {
    	if (isServerLoggedIn(server))
    	{
    		XSANBridge bridge = (XSANBridge)server.getXNode();
    		if (bridge != null)
			{
    			if (bridge.getFailoverPrimary() != null)
    			{
    				return true;
    			}
			}
    	}
    	
    	return false;
    }

    public static boolean isSecondaryFailoverServer(GuiSANBridge server)
    {
    	if (isServerLoggedIn(server))
    	{
    		XSANBridge bridge = (XSANBridge)server.getXNode();
    		if (bridge != null)
			{
    			if (bridge.getFailoverSecondary() != null)
    			{
    				return true;
    			}
			}
    	}
    	
    	return false;
    }

    /**
     * Keeps the console busy for the whole attempt. Any exception from the login is caught, so the
     * busy flag is always cleared, and success is judged only by isServerLoggedIn afterwards.
     */
    public static boolean loginToServer(GuiSANBridge server)
    {
    	// Mark the console busy while connecting to the server
        ((IConsoleFrame)Global.frame).setBusy(true);

    	try
    	{
            server.setForceLogin(false);
            ((IConsoleFrame)Global.frame).loginToBridge(
            								server.getHostname(),
            								server.getHostAlias(),
            								server.getUsername(),
            								server.getPassword(),
        		 			                false,
									        false,
									        false);
    	}
        catch(Exception ee)
        {
        }
        
        ((IConsoleFrame)Global.frame).setBusy(false);

    	return isServerLoggedIn(server);
    }

	/**
	 * Builds single-column rows holding hostnames of listed servers, other than the local bridge,
	 * whose parent is the same object as the local bridge's parent. Returns an empty vector when
	 * there is no local bridge.
	 */
	public Vector getAvailServersInSameGroup()
    {
    	Vector serverNames = new Vector();

    	if (m_IPStorServerList != null && m_localSANBridge != null)
    	{
	    	for (int i = 0; i < m_IPStorServerList.size(); i++)
	        {
	    		Vector serverRow = new Vector();
	    		GuiSANBridge server = (GuiSANBridge)m_IPStorServerList.elementAt(i);
	    		if (server != null && server != m_localSANBridge)
	    		{
		        	if (server.getParent() == m_localSANBridge.getParent())
		        	{
			        	serverRow.add(server.getHostname());
			        	serverNames.add(serverRow);
		        	}
	    		}
	        }
    	}
    	
    	return serverNames;
    }

	/**
	 * One single-column row per non-null server, in list order. With FILTER_NONE the primary
	 * server's row gets the local-server label appended.
	 */
	public Vector getAvailServers()
    {
    	Vector serverNames = new Vector();

    	if (m_IPStorServerList != null)
    	{
	    	for (int i = 0; i < m_IPStorServerList.size(); i++)
	        {
	    		Vector serverRow = new Vector();
	    		
	    		GuiSANBridge server = (GuiSANBridge)m_IPStorServerList.elementAt(i);
	    		if (server != null)
	    		{
	    	        if ((m_nFilter == FILTER_NONE) && (m_primaryServerName != null) && (server.getHostname().equals(m_primaryServerName)))
	    	        {
	    	        	serverRow.add(server.getHostname() + " " + CommonWizardStr.LocalServer_text);
	    	        }
	    	        else
	    	        {
	    		        serverRow.add(server.getHostname());
	    	        }
		        	serverNames.add(serverRow);
	    		}
	        }
    	}
    	
    	return serverNames;
    }

    /**
     * Returns true when the selection index changed or no bridge was selected yet. It returns
     * false both for an unchanged selection and for an index that is out of range or the list
     * being null.
     */
    public boolean setSelectedIPStorServer(int nIPStorServer)
    {
    	if (m_IPStorServerList == null)
    	{
    		return false;
    	}

    	if ((nIPStorServer != LOCAL_TARGET_SERVER) &&
    		((nIPStorServer < 0) || (nIPStorServer >= m_IPStorServerList.size())))
    	{
    	    return false;
    	}

        // Has the selecte server changed?
        boolean bReload = false;
    	if ((m_guiSANBridge == null) || (m_nSelectedIPStorServer != nIPStorServer))
    	{
            bReload = true;
    	    m_nSelectedIPStorServer = nIPStorServer;
    	}
    	
    	GuiSANBridge server = null;
    	if (nIPStorServer == LOCAL_TARGET_SERVER)
    	{
    		server = m_localSANBridge;	// Local SAN Bridge
    	}
    	else
    	{
    		server = (GuiSANBridge)m_IPStorServerList.elementAt(m_nSelectedIPStorServer);
    	}

    	// If the local bridge is null, the index still becomes LOCAL_TARGET_SERVER but the
    	// previously selected bridge is kept.
    	if (server != null)
    	{
    		m_guiSANBridge = server;
    	}
    	
    	return bReload;
    }

    /**
     * The local server's flag lives in m_isLocalServerScanned. Any other in-range index marks
     * every info entry whose name equals that server's hostname, and out-of-range indexes are
     * ignored.
     */
    public void setIsScanned(int nIPStorServer)
    {
    	if (nIPStorServer == LOCAL_TARGET_SERVER)
    	{
    		m_isLocalServerScanned = true;
    		return;
    	}
    	
    	
    	if ((nIPStorServer == LOCAL_TARGET_SERVER) ||
    			((nIPStorServer >= 0) && (nIPStorServer < m_IPStorServerList.size())))
    	{
    		// Mark this server as scanned
        	GuiSANBridge guisb = (GuiSANBridge)m_IPStorServerList.elementAt(nIPStorServer);
        	
            for (int i = 0; i < m_IPStorServerInfo.size(); i++)
            {
                UpdateInfo updInf = (UpdateInfo)m_IPStorServerInfo.elementAt(i);
                if (updInf.m_IPStorServerName.equals(guisb.getHostname()))
                {
                	// Found the server
                	updInf.m_isScanned = true;
                }
            }
    	}
    }

    /**
     * Per-hostname record of whether that server's configuration has been scanned.
     */
    class UpdateInfo
    {
    	protected String m_IPStorServerName = "";
    	protected boolean m_isScanned = false;

    	protected UpdateInfo(String serverName, boolean isScanned)
        {
    		m_IPStorServerName = serverName;
    		m_isScanned = isScanned;
        }
    }

    /**
     * Returns false for a null list, out-of-range indexes, or a hostname without an info entry;
     * otherwise it returns that entry's scanned flag.
     */
    public boolean isConfigScanned(int nIPStorServer)
    {
    	if (m_IPStorServerList == null)
    	{
    		return false;
    	}
    	
    	if (nIPStorServer == LOCAL_TARGET_SERVER)
    	{
    		return m_isLocalServerScanned;
    	}
    	
    	if (((nIPStorServer != LOCAL_TARGET_SERVER) && (nIPStorServer < 0)) ||
    		(nIPStorServer >= m_IPStorServerList.size()))
    	{
    		return false;
    	}
    		
    	// Locate this server in the list
    	GuiSANBridge guisb = (GuiSANBridge)m_IPStorServerList.elementAt(nIPStorServer);
    	
        for (int i = 0; i < m_IPStorServerInfo.size(); i++)
        {
            UpdateInfo updInf = (UpdateInfo)m_IPStorServerInfo.elementAt(i);
            if (updInf.m_IPStorServerName.equals(guisb.getHostname()))
            {
            	// Found the server
            	return updInf.m_isScanned;
            }
        }
        
        return false;
    }

	public int getSelectedIPStorServer()
    {
    	return m_nSelectedIPStorServer;
    }

	public GuiSANBridge getIPStorServer()
    {
    	return m_guiSANBridge;
    }

	/**
	 * Returns null for any index other than the sentinel that is outside the list.
	 */
	public GuiSANBridge getIPStorServerAt(int nIndex)
    {
		if (nIndex == LOCAL_TARGET_SERVER)
		{
	    	return m_localSANBridge;
		}
		else if ((nIndex >= 0) && (nIndex < m_IPStorServerList.size()))
		{
        	return (GuiSANBridge)m_IPStorServerList.elementAt(nIndex);
		}
		
		return null;
    }    

    /**
     * The primary match is a prefix test, so with primary "srv1" the name "srv10" also returns
     * LOCAL_TARGET_SERVER. serverName must not be null.
     */
    public int findIPStorServerByName(String serverName)
    {
    	if ((m_primaryServerName != null) && (serverName.startsWith(m_primaryServerName)))
        {
        	return LOCAL_TARGET_SERVER;
        }
    	
        for (int i = 0; i < m_IPStorServerList.size(); i++)
        {
            GuiSANBridge currBridge = (GuiSANBridge)m_IPStorServerList.elementAt(i);
            if (currBridge.getHostname().equals(serverName))
            {
            	// Found the server
            	return i;
            }
        }
        
        return -1;
    }

    /**
     * Compares frame hostnames with m_primaryServerName rather than with the argument. Returns the
     * first match, or null.
     */
    private GuiSANBridge getGuiSANBridgeByName(String name)
    {
        Enumeration enumServer = ((IConsoleFrame)Global.frame).getHostnameList();
        while (enumServer.hasMoreElements())
        {
            GuiSANBridge theServer = (GuiSANBridge)enumServer.nextElement();
            if ((m_primaryServerName != null) && m_primaryServerName.equals(theServer.getHostname()))
            {
           		return theServer;
            }
        }

    	return null;
    }
    
    /**
     * Resets the selection and the local bridge before rebuilding, so every caller loses the
     * previous selection.
     */
    private Vector getNewServerList(int nFilter, boolean inSameGroup)
    {
        boolean filterLocal = (nFilter == FILTER_LOCAL) ? true : false;
        
    	m_localSANBridge = null;
    	m_guiSANBridge = null;
        m_nSelectedIPStorServer = -1;

        m_localSANBridge = getGuiSANBridgeByName(m_primaryServerName);

        Enumeration enumServer = ((IConsoleFrame)Global.frame).getHostnameList();
        
        Vector serverList = new Vector();
        while (enumServer.hasMoreElements())
        {
            GuiSANBridge theServer = (GuiSANBridge)enumServer.nextElement();
            // With FILTER_LOCAL, only the hostname exactly equal to the primary name is dropped.
            if ((m_primaryServerName != null) &&
	        	 (theServer.getHostname().equals(m_primaryServerName)) &&
	        	 (filterLocal))
            {
            	continue;
            }

            // Requires m_localSANBridge to be non-null whenever inSameGroup is true. Servers are
            // kept only if they share the local bridge's parent object.
            if (inSameGroup && (m_localSANBridge.getParent() != theServer.getParent()))
            {
            	continue;
            }

            serverList.add(theServer);
        }
        
        return serverList;
    }
    
    /**
     * Defaults to automatic login and no VTL-enable procedure; all overloads delegate to GuiUtil.
     */
    public static XSANBridge getLoggedInServer(XSANBridge bridge, String serverName, String serverAlias )
    {
    	return getLoggedInServer(bridge, serverName, serverAlias, true, false);
    }

    public static XSANBridge getLoggedInServer(XSANBridge bridge, String serverName, String serverAlias, boolean autoLogin )
    {
    	return getLoggedInServer(bridge, serverName, serverAlias, autoLogin, false);
    }

    public static XSANBridge getLoggedInServer(
    	XSANBridge bridge,
    	String serverName,
    	String serverAlias,
    	boolean autoLogin,
    	boolean showEnableVTLProcedure)
    {
    	return GuiUtil.getLoggedInServer(
    			bridge,
    			serverName,
    			serverAlias,
    			autoLogin,
    			showEnableVTLProcedure);
    }

    public static void loginToServer(String serverName, String serverAlias, String userName, String password)
    {
    	GuiUtil.loginToServer(
    			serverName,
    			serverAlias,
    			userName,
    			password);
    }

    /**
     * A null bridge argument is skipped, but a bridge without a GuiSANBridge user object fails
     * with an invalid-config code before any transaction is begun. The primary's transaction is
     * begun first.
     */
    public static int beginTransaction(XSANBridge SANBridgePrimary, XSANBridge SANBridgeSecondary, int timeoutSeconds)
    {
    	GuiSANBridge guisbPrimary = null;
    	GuiSANBridge guisbSecondary = null;

    	if (SANBridgePrimary != null)
    	{
    		guisbPrimary = (GuiSANBridge)SANBridgePrimary.getUserObject();
    		
    		if (guisbPrimary == null)
    		{
    	    	return INVALID_PRIMARY_CONFIG;
    		}
    	}

    	if (SANBridgeSecondary != null)
    	{
    		guisbSecondary = (GuiSANBridge)SANBridgeSecondary.getUserObject();

    		if (guisbSecondary == null)
    		{
    	    	return INVALID_SECONDARY_CONFIG;
    		}
    	}

    	if ((guisbPrimary != null) && (guisbPrimary.beginTransaction(timeoutSeconds) != 0))
    	{
        	return ERROR_BEGIN_TRANSACTION_ON_PRIMARY;
    	}

    	// When both bridges have the same name they are the same server, so a second begin is
    	// skipped.
    	if ((guisbSecondary != null) && (guisbPrimary != null) && (SANBridgePrimary.getName().equals(SANBridgeSecondary.getName())))
    	{
    		// Same server for primary and secondary
    		return 0;	// success
    	}
    	
    	// If the secondary fails, the primary's transaction is ended so none is left open.
    	if ((guisbSecondary != null) && (guisbSecondary.beginTransaction(timeoutSeconds) != 0))
    	{
        	if (guisbPrimary != null)
        	{
        		guisbPrimary.endTransaction();
        	}

        	return ERROR_BEGIN_TRANSACTION_ON_SECONDARY;
    	}
    	
    	return 0;
    }

    /**
     * Ends the primary's transaction, then the secondary's, skipping the second end when both
     * share a name, as beginTransaction skipped the second begin. Always returns 0.
     */
    public static int endTransaction(XSANBridge SANBridgePrimary, XSANBridge SANBridgeSecondary)
    {
    	GuiSANBridge guisbPrimary = null;
    	GuiSANBridge guisbSecondary = null;
    	
    	if (SANBridgePrimary != null)
    	{
    		guisbPrimary = (GuiSANBridge)SANBridgePrimary.getUserObject();
    	}

    	if (SANBridgeSecondary != null)
    	{
    		guisbSecondary = (GuiSANBridge)SANBridgeSecondary.getUserObject();
    	}

    	if ((guisbPrimary == null) && (guisbSecondary == null))
    	{
    		return 0;	// success
    	}
    	
    	if (guisbPrimary != null)
    	{
    		guisbPrimary.endTransaction();
    	}

    	if ((guisbSecondary != null) && (guisbPrimary != null) && (SANBridgePrimary.getName().equals(SANBridgeSecondary.getName())))
    	{
    		// Same server for primary and secondary
    		return 0;	// success
    	}

    	if (guisbSecondary != null)
    	{
    		guisbSecondary.endTransaction();
    	}

    	return 0;
    }

    /**
     * Same sequence as the three-argument beginTransaction, but invalid configurations are shown
     * in an error dialog, and the bridges' begin calls get the parent window and title.
     */
    public static int beginTransaction(XSANBridge SANBridgePrimary, XSANBridge SANBridgeSecondary, int timeoutSeconds, int serverType, Dialog parentWindow, String strTitle)
    {
    	GuiSANBridge guisbPrimary = null;
    	GuiSANBridge guisbSecondary = null;

    	if (SANBridgePrimary != null)
    	{
    		guisbPrimary = (GuiSANBridge)SANBridgePrimary.getUserObject();
    		
    		if (guisbPrimary == null)
    		{
        		javax.swing.JOptionPane.showMessageDialog( parentWindow, CommonStr.InvalidServerConfig_text, strTitle, javax.swing.JOptionPane.ERROR_MESSAGE );
    	    	return INVALID_PRIMARY_CONFIG;
    		}
    	}

    	if (SANBridgeSecondary != null)
    	{
    		guisbSecondary = (GuiSANBridge)SANBridgeSecondary.getUserObject();

    		if (guisbSecondary == null)
    		{
        		javax.swing.JOptionPane.showMessageDialog( parentWindow, CommonStr.InvalidServerConfig_text, strTitle, javax.swing.JOptionPane.ERROR_MESSAGE );
    	    	return INVALID_SECONDARY_CONFIG;
    		}
    	}

    	if ((guisbPrimary != null) && (guisbPrimary.beginTransaction(timeoutSeconds, true, parentWindow, strTitle) != 0))
    	{
        	return ERROR_BEGIN_TRANSACTION_ON_PRIMARY;
    	}

    	if ((guisbSecondary != null) && (guisbPrimary != null) && (SANBridgePrimary.getName().equals(SANBridgeSecondary.getName())))
    	{
    		// Same server for primary and secondary
    		return 0;	// success
    	}
    	
    	if ((guisbSecondary != null) && (guisbSecondary.beginTransaction(timeoutSeconds, true, parentWindow, strTitle) != 0))
    	{
        	if (guisbPrimary != null)
        	{
        		guisbPrimary.endTransaction();
        	}

        	return ERROR_BEGIN_TRANSACTION_ON_SECONDARY;
    	}
    	
    	return 0;
    }

    /**
     * Returns false at once, after an error dialog, if in remote-XML mode either given bridge is
     * not logged in. Otherwise it returns true only when neither bridge reports a changed
     * configuration.
     */
    public static boolean validateServerConfig(GuiSANBridge guisbPrimary, GuiSANBridge guisbSecondary, int serverType, Dialog parentWindow, String strTitle)
    {
    	boolean isPrimaryChanged = false;
    	boolean isSecondaryChanged = false;
 
    	XSANBridge bridgePrimary = null;
    	XSANBridge bridgeSecondary = null;

    	if (guisbPrimary != null)
    	{
			bridgePrimary = (XSANBridge)guisbPrimary.getXNode();
    		if (Global.isRemoteXML && !guisbPrimary.isLoggedIn())
    		{
    			javax.swing.JOptionPane.showMessageDialog(parentWindow, 
    					Util.formatMessage(CommonStr.ServerConnectionBroken_text, guisbPrimary.getLabel() != null ? guisbPrimary.getLabel() : "", "\t"),
    					strTitle, javax.swing.JOptionPane.ERROR_MESSAGE);
    			return false;
    		}
    	}

    	if (guisbSecondary != null)
    	{
			bridgeSecondary = (XSANBridge)guisbSecondary.getXNode();
			if (Global.isRemoteXML && !guisbSecondary.isLoggedIn())
    		{
    			javax.swing.JOptionPane.showMessageDialog(parentWindow, 
    					Util.formatMessage(CommonStr.ServerConnectionBroken_text, guisbSecondary.getLabel() != null ? guisbSecondary.getLabel() : "", "\t"),
    					strTitle, javax.swing.JOptionPane.ERROR_MESSAGE);
    			return false;
    		}
    	}
    	
    	if (bridgePrimary != null)
    	{
    		isPrimaryChanged = bridgePrimary.isConfigChanged();
    	}

    	if (bridgeSecondary != null)
    	{
    		isSecondaryChanged = bridgeSecondary.isConfigChanged();
    	}

    	// The message is chosen by exact serverType equality, not by bits. Example: with FAILOVER
    	// and both bridges changed, only the primary message shows, and the result is false. With
    	// NORMAL, a changed secondary shows no message but still makes the result false.
    	if ((serverType == SERVERTYPE_NORMAL) && (isPrimaryChanged))
    	{
    		// Configuration changed
    		javax.swing.JOptionPane.showMessageDialog( parentWindow,
    				CommonStr.ConfigChangedOnServer_NeedRefresh_text,
    				strTitle,
    				javax.swing.JOptionPane.INFORMATION_MESSAGE );
    	}
    	else if (serverType == SERVERTYPE_FAILOVER)
    	{
    		if (isPrimaryChanged)
    		{
        		// Configuration changed
        		javax.swing.JOptionPane.showMessageDialog( parentWindow,
        				CommonStr.ConfigChangedOnPrimary_NeedRefresh_text,
        				strTitle,
        				javax.swing.JOptionPane.INFORMATION_MESSAGE );
    	    	
    		}
    		else if (isSecondaryChanged)
    		{
        		// Configuration changed
        		javax.swing.JOptionPane.showMessageDialog( parentWindow,
        				CommonStr.ConfigChangedOnSecondary_NeedRefresh_text,
        				strTitle,
        				javax.swing.JOptionPane.INFORMATION_MESSAGE );
    		}
    	}
    	else if (serverType == SERVERTYPE_REPLICATION)
    	{
    		if (isPrimaryChanged)
    		{
        		// Configuration changed
        		javax.swing.JOptionPane.showMessageDialog(parentWindow,
						        				CommonStr.ConfigChangedOnPrimary_NeedRefresh_text,
						        				strTitle,
						        				javax.swing.JOptionPane.INFORMATION_MESSAGE );
    		}
    		else if (isSecondaryChanged)
    		{
        		// Configuration changed
        		javax.swing.JOptionPane.showMessageDialog( parentWindow,
						        				CommonStr.ConfigChangedOnTarget_NeedRefresh_text,
						        				strTitle,
						        				javax.swing.JOptionPane.INFORMATION_MESSAGE );
    		}
    	}
    	
    	return !isPrimaryChanged && !isSecondaryChanged;
    }

    /**
     * Same order, shared-name shortcut and primary rollback as beginTransaction, but without
     * dialogs for invalid configurations. The bridges' begin calls get false and an extra true
     * flag.
     */
    public static int beginTransactionWithRetries(XSANBridge SANBridgePrimary, XSANBridge SANBridgeSecondary, int timeoutSeconds, int serverType, Dialog parentWindow, String strTitle)
    {
    	GuiSANBridge guisbPrimary = null;
    	GuiSANBridge guisbSecondary = null;

    	if (SANBridgePrimary != null)
    	{
    		guisbPrimary = (GuiSANBridge)SANBridgePrimary.getUserObject();
    		
    		if (guisbPrimary == null)
    		{
    	    	return INVALID_PRIMARY_CONFIG;
    		}
    	}

    	if (SANBridgeSecondary != null)
    	{
    		guisbSecondary = (GuiSANBridge)SANBridgeSecondary.getUserObject();

    		if (guisbSecondary == null)
    		{
    	    	return INVALID_SECONDARY_CONFIG;
    		}
    	}

    	if ((guisbPrimary != null) && (guisbPrimary.beginTransaction(timeoutSeconds, false, parentWindow, strTitle, true) != 0))
    	{
        	return ERROR_BEGIN_TRANSACTION_ON_PRIMARY;
    	}

    	if ((guisbSecondary != null) && (guisbPrimary != null) && (SANBridgePrimary.getName().equals(SANBridgeSecondary.getName())))
    	{
    		// Same server for primary and secondary
    		return 0;	// success
    	}
    	
    	if ((guisbSecondary != null) && (guisbSecondary.beginTransaction(timeoutSeconds, false, parentWindow, strTitle, true) != 0))
    	{
        	if (guisbPrimary != null)
        	{
        		guisbPrimary.endTransaction();
        	}

        	return ERROR_BEGIN_TRANSACTION_ON_SECONDARY;
    	}
    	
    	return 0;
    }
}
