package com.rennonix.ipsan.console.log;

import java.util.Enumeration;
import java.util.Hashtable;

/*
 * This class represents a collection of the messages for the event log
 * It is a hash table.
 */
public class EventLogMessages  {
    /**
     * Keys are Integer event codes. The String overloads use new Integer(String), which throws
     * NumberFormatException for non-numeric codes.
     */
    Hashtable m_messages = new Hashtable();
    long      m_msgTableVersion=0;

    public EventLogMessages(long nVersion) {
		m_msgTableVersion = nVersion;
	}

	    /* setMsgTableVersion
	 * set event message version 
	 * @param lVersion  version of message
     */	
	public void setMsgTableVersion(long lVersion) {
		m_msgTableVersion = lVersion;
	}
	
	    /* getMsgTableVersion
	 * get event message version 
	 * @return version of message
     */	
	public long getMsgTableVersion() {
		return m_msgTableVersion;
	}
	
	    /* add a message 
	 * @param nEventID  event code of the message
     * @param strMsg message string
     */
	public void add(int nEventID, String strMsg) {
	     // Adding an existing code replaces its message.
	     m_messages.put(new Integer(nEventID), strMsg);
	}

	   /* add a message 
	 * @param strEventID  event code string of the message
     * @param strMsg message string
     */
	public void add(String strEventID, String strMsg) {
		 m_messages.put(new Integer(strEventID), strMsg);
	}

		 /* get the message string for the specified event code
	 * @param nEventID  event code of the message
     */
	public String getMessage(int nEventID) {
		 return (String) m_messages.get(new Integer(nEventID));
	}
	public String getMessage(String strEventID) {
		 return (String) m_messages.get(new Integer(strEventID));
	}

	public int size() {
		return m_messages.size();
	}

	public void removeAll() {
		m_messages.clear();
	}

	public void remove(int nEventID) {
		Integer ne = new Integer(nEventID);
		// Removing an absent code does nothing.
		if(m_messages.containsKey(ne))
		   m_messages.remove(ne);
	}

	public void remove(String strEventID) {
		Integer ne = new Integer(strEventID);
		if(m_messages.containsKey(ne))
		   m_messages.remove(ne);
	 }

	public String formatMessage(String strEventID, String[] params) {
		 return formatMessage(Integer.parseInt(strEventID), params);
	}

	public String formatMessage(int nEventID, String[] params) {
		// An unknown code gives the standard "not available" text rather than null.
		String strMessage = getMessage(nEventID);
		   if(strMessage==null) {
    	   return EventLogStr.MessageDescriptionIsNotAvailable;
		}
		// With no parameters the template is returned unchanged, including any %n tokens.
		if(params==null || params.length == 0) {
		   return strMessage;	
		}


		String   strBuf = strMessage;
		// Same text as strBuf, but with inserted values masked so their contents are never taken as tokens.
		String   strMask = strMessage;
		for(int i=0; i<params.length; i++) {
		   // Tokens are 1-based and only the first occurrence of each is replaced: "Disk %1 on %2"
		   // with {"a","b"} gives "Disk a on b".
		   String strParamToken = "%" + new Integer(i+1).toString();
		   int nIndex = strMask.indexOf(strParamToken);
		   if(nIndex>=0) {
             strBuf = strBuf.substring(0,nIndex) + params[i] + strBuf.substring(nIndex + strParamToken.length());
             strMask = strMask.substring(0,nIndex) + String.valueOf(params[i]).replace('%', ' ') + strMask.substring(nIndex + strParamToken.length());
		   }
		 }
		return strBuf;
	}

	public void debug() {
	   System.out.println("# of Messages: " + m_messages.size());
	   Enumeration enumIS = m_messages.keys();
	   while(enumIS.hasMoreElements()) {
		   Integer nEventID = (Integer) enumIS.nextElement();
		   String strMsg = (String) m_messages.get(nEventID);
		   System.out.println("nEventID=" + nEventID + " Message=" + strMsg);
	   }

	}
}
