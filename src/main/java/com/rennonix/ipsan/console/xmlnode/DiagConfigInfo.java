/*
 * Keeps diagnostic settings in three groups, each with its own changed flag: connection (client
 * name, user, password), test (server name, device ID) and wait time. The setters store only
 * accepted, changed values and raise the matching flag. Each isXChanged call returns its flag and
 * clears it, so a caller sees a change once. The isSame methods compare given values with the
 * stored ones and leave the flags alone.
 */
package com.rennonix.ipsan.console.xmlnode;

public class DiagConfigInfo
{
	public static final int INFOTYPE_CONNECT = 0;
	public static final int INFOTYPE_TEST = 1;
	public static final int INFOTYPE_WAITTIME = 2;
	
	/**
	 * Inclusive bounds; setWaitTime ignores anything outside 1000 to 10000.
	 */
	public static final int MIN_WAITTIME = 1000;
	public static final int MAX_WAITTIME = 10000;
	public static final int DEFAULT_WAITTIME = 1000;
	
	
	String  m_strSANClientName = "";            
	String  m_strIPStorServerName = "";                    
	int 	m_nSANDeviceID = 0;                        
	String  m_strUserName = "";            
	String  m_strPassword = "";            
	String  m_strSANClientIP = "";
	       
	int 	m_nWaitTime = 1000;   

	boolean m_isConnectInfoChanged = false;
	boolean m_isTestInfoChanged = false;
	boolean m_isWaitTimeChanged = false;
	
	public DiagConfigInfo()
	{
		
	}
	
	/**
	 * Goes through the setters, so null strings, a device ID of 0 or less and an out-of-range wait
	 * time keep the defaults; an in-range wait time always raises its flag, even 1000.
	 */
	public DiagConfigInfo(  String SANClientName, String userName, String password, 
								String IPStorServerName, int  SANDeviceID, int waitTime)
	{
		
		setConnectInfo( SANClientName, userName, password);
		setTestInfo( IPStorServerName, SANDeviceID );		
		setWaitTime( waitTime);
	}
	
	
	public void setConnectInfo(String SANClientName, String userName, String password)
	{
		// A null argument leaves both the value and the flag alone; an equal value does not count
		// as a change.
		if (SANClientName != null && !m_strSANClientName.equals( SANClientName))
		{
			m_strSANClientName = SANClientName;
			m_isConnectInfoChanged = true;
		}
		
		if (userName != null && !m_strUserName.equals( userName))
		{
			m_strUserName = userName;
			m_isConnectInfoChanged = true;
		}
		if (password != null && !m_strPassword.equals( password))
		{
			m_strPassword = password;
			m_isConnectInfoChanged = true;
		}
	}
	
	public void setTestInfo(String IPStorServerName, int SANDeviceID)
	{
		if (IPStorServerName != null && !m_strIPStorServerName.equals( IPStorServerName))
		{
			m_strIPStorServerName = IPStorServerName;
			m_isTestInfoChanged = true;
		}
		
		// IDs of 0 or below are rejected, so this setter cannot put the ID back to 0.
		if (SANDeviceID > 0 && m_nSANDeviceID != SANDeviceID)
		{
			m_nSANDeviceID = SANDeviceID;
			m_isTestInfoChanged = true;
		}
		
	}
	
	public void setWaitTime( int waitTime)
	{
		// There is no equality check here: setting the current value again still marks it changed.
		if (waitTime < MIN_WAITTIME || waitTime > MAX_WAITTIME)
			return;
		
		m_nWaitTime = waitTime;
		m_isWaitTimeChanged = true;
	}
	
	public boolean  isConnectInfoChanged()
	{
		// Read-and-clear: a second call with no setter call in between returns false.
		boolean bSave = m_isConnectInfoChanged;
		m_isConnectInfoChanged = false;
		
		return bSave;
	}
	
	public boolean isTestInfoChanged()
	{
		boolean bSave = m_isTestInfoChanged;
		m_isTestInfoChanged = false;
		
		return bSave;
	}
	
	public boolean  isWaitTimeChanged()
	{
		boolean bSave = m_isWaitTimeChanged;
		m_isWaitTimeChanged = false;
		
		return bSave;
	}
	
	
	public boolean  isSameConnectInfo(String SANClientName, String userName, String password)
	{
		if (m_strSANClientName == null || m_strUserName == null || m_strPassword == null)
			return false;
			
		
		boolean ret = false;
		
		// A null argument makes equals return false, so the result is false.
		if (m_strSANClientName.equals( SANClientName) &&  m_strUserName.equals( userName) &&  m_strPassword.equals( password) )
		{
			ret = true;
		}
		
		return ret;
	}
	
	public boolean isSameTestInfo(String IPStorServerName, int SANDevID)
	{
		
		if (m_strIPStorServerName == null || !m_strIPStorServerName.equals(IPStorServerName) )
			return false;
		
		if (m_nSANDeviceID != SANDevID)
			return false;
				
		return true;
	}
	
	public boolean  isSameWaitTimeChanged( int waitTime)
	{
		boolean ret = false;
		if (m_nWaitTime  == waitTime)
		{
			ret = true;
		}
			
		return ret;
	}
	
	
	public String getSANClientName()
	{
		return m_strSANClientName;
	}
	
	public String getUserName()
	{
		return m_strUserName;
	}
	
	/**
	 * Not tied to any changed flag, and null is stored as given.
	 */
	public void setSANClientIP( String clientIP)
	{
		m_strSANClientIP = clientIP;
	}
	
	public String getSANClientIP()
	{
		return m_strSANClientIP;
	}
	
	public String getPassword()
	{
		return m_strPassword;
	}
	
	public String getIPStorServerName()
	{
		return m_strIPStorServerName;
	}
	
	public int getSANDeviceID()
	{
		return m_nSANDeviceID;
	}
	
	public int getWaitTime()
	{
		return m_nWaitTime;
	}
	

}
