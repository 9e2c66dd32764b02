/*
 * Maps numeric event IDs to message templates held in a Hashtable, tagged with a version number
 * that callers can read and replace. String IDs are parsed with new Integer, so they share keys
 * with the int forms, and a non-numeric string throws NumberFormatException. formatMessage fills
 * %1, %2 and so on from a parameter array, and strips those tokens when no parameters are given.
 */
package com.rennonix.ipsan.console.log;

import java.util.Hashtable;

public class EventLogMessages
{
	Hashtable	m_messages			= new Hashtable();
	long			m_msgTableVersion	= 0;

	public EventLogMessages(long version)
	{
		m_msgTableVersion = version;
	}

	public void setMsgTableVersion(long version)
	{
		m_msgTableVersion = version;
	}

	public long getMsgTableVersion()
	{
		return m_msgTableVersion;
	}

	public void add(int nEventID, String strMsg)
	{
		m_messages.put(new Integer(nEventID), strMsg);
	}

	public void add(String strEventID, String strMsg)
	{
		m_messages.put(new Integer(strEventID), strMsg);
	}

	public String getMessage(int nEventID)
	{
		return (String) m_messages.get(new Integer(nEventID));
	}

	public String getMessage(String strEventID)
	{
		return (String) m_messages.get(new Integer(strEventID));
	}

	public int size()
	{
		return m_messages.size();
	}

	public void removeAll()
	{
		m_messages.clear();
	}

	public void remove(int nEventID)
	{
		Integer ne = new Integer(nEventID);
		
		if (m_messages.containsKey(ne))
			m_messages.remove(ne);
	}

	public void remove(String strEventID)
	{
		Integer ne = new Integer(strEventID);

		if (m_messages.containsKey(ne))
			m_messages.remove(ne);
	}

	public String formatMessage(int nEventID, String[] params)
	{
		String strMessage = getMessage(nEventID);

		// An unknown ID comes back as its decimal text, so 42 gives "42".
		if (strMessage == null)
			return new Integer(nEventID).toString();
		else if (params == null || params.length == 0)
			return removeParamToken(strMessage, 0);

		String strBuf = strMessage;
		// Each pass replaces only the first occurrence of its token, and a token absent from the
		// text is skipped. With "Disk %1 on %2" and {"a","b"}, the result is "Disk a on b".
		for (int i = 0; i < params.length; i++)
		{
			String strParamToken = "%" + new Integer(i + 1).toString();

			int nIndex = strBuf.indexOf(strParamToken);

			if (nIndex >= 0)
				strBuf = strBuf.substring(0, nIndex) + params[i]
					+ strBuf.substring(nIndex + strParamToken.length());
		}

		return strBuf;
	}

	private String removeParamToken(String msg, int firstIndex)
	{
		String strBuf = msg;

		for (int i = firstIndex;; i++)
		{
			String strParamToken = "%" + new Integer(i + 1).toString();

			int index = strBuf.indexOf(strParamToken);

			if (index < 0)
				break;

			// Cuts from the character before the token through the third character counted from
			// the token's start. In "Lost (%1)" the token is at index 6, so "Lost " before index 5
			// is kept along with the empty text from index 9, giving "Lost ". The loop stops at
			// the first number with no token.
			strBuf = strBuf.substring(0, Math.max(index - 1, 0))
				+ strBuf.substring(Math.min(index + 3, strBuf.length()));
		}

		return strBuf;
	}
}
