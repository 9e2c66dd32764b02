package com.rennonix.ipsan.console.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class PropertyUtil {
	private Properties m_Props = null;
	private String m_propFile = null;

	public PropertyUtil(Properties props)
	{
		m_Props = props;
	}

	/**
	 * Loads the properties from the given file.
	 */
	public PropertyUtil(String propFile)
	{
		// With a null path, m_Props stays null and getParameter(key) returns null.
		if(propFile == null)
			return;
		m_propFile = propFile;
		m_Props = new Properties();
		// Load errors are ignored, leaving an empty property set.
		try {
			FileInputStream fis = null;

			fis = new FileInputStream(m_propFile);
			try {
				m_Props.load(fis);
			} finally {
				fis.close();
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Returns a property based on the key. If said key is not found it will
	 * return the default value provided in the call
	 * 
	 * @param key
	 *            The key to search for
	 * @param defaultValue
	 *            The default value to use if the param is not found
	 * @return The value of the key, or the default value if the key was not
	 *         found.
	 */

	public String getParameter(String key, String defaultValue)
	{
		String str = getParameter(key);
		if (str == null || str.length() <= 0)
			return defaultValue;
		return str;
	}


	/**
	 * If a property with the key "key" is found its value will be returned,
	 * else an empty string; <code>null</code> if there are no properties.
	 * 
	 * @param key
	 *            The key to look for
	 * @return The value of "key", or an empty string if nothing has been
	 *         found.
	 */
	public String getParameter(String key)
	{
		if(m_Props == null)
			return null;

		String str = (String)m_Props.get(key);

		// see if there are variables denoted by % and replace them
		if (str != null)
		{
			try {
				// Only the first %NAME% pair is replaced, and from Java system properties. With
				// user.home set to "/home/u", "%user.home%/cfg" becomes "/home/u/cfg"; an unset
				// property inserts "null".
				int nIndex1 = str.indexOf('%');
				int nIndex2 = -1;
				if (nIndex1 != -1) {
					nIndex2 = str.indexOf('%', nIndex1 + 1);
					if (nIndex2 != -1) {
						String strEnv = str.substring(nIndex1 + 1, nIndex2);
						String strValue = System.getProperty(strEnv);
						StringBuffer strBuf = new StringBuffer(str
								.substring(0, nIndex1));
						strBuf.append(strValue);
						strBuf.append(str.substring(nIndex2 + 1));

						str = strBuf.toString();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (str == null)
			return "";

		return str;
	}

	public int getParameterInt(String key, int defaultValue)
	{
		String str = getParameter(key);
		// Missing, empty or unparsable values give the default. Trimming comes after the emptiness
		// check, so "  " fails parsing and falls back to the default.
		if (str == null || str.length() <= 0)
			return defaultValue;
		str = str.trim();
		int nRet = defaultValue;
		try
		{
			nRet = Integer.parseInt(str);
		}
		catch (Exception e)
		{
		}
		return nRet;
	}

	public double getParameterDouble(String key, double defaultValue)
	{
		String str = getParameter(key);
		if (str == null || str.length() <= 0)
			return defaultValue;
		str = str.trim();
		double nRet = defaultValue;
		try
		{
			nRet = Double.parseDouble(str);
		}
		catch (Exception e)
		{
		}
		return nRet;
	}

	public boolean getParameterBoolean(String key)
	{
		return getParameterBoolean(key, false);
	}

	public boolean getParameterBoolean(String key, boolean defaultValue)
	{
		String str = getParameter(key);
		if (str == null || str.length() <= 0)
			return defaultValue;
		str = str.trim();
		boolean nRet = defaultValue;
		try
		{
			// Only "true", in any case, yields true; any other non-empty text yields false, not
			// the default.
			nRet = (new Boolean(str)).booleanValue();
		}
		catch (Exception e)
		{
		}
		return nRet;
	}

	/**
	 * Ignored when no property set exists.
	 */
	public void setParameter(String key, String value)
	{
		// put the object into the datastore
		if (m_Props != null)
			m_Props.setProperty(key, value);
	}

	/**
	 * Does nothing for an instance built from a Properties object, since it has no file name.
	 */
	public void storeParameters()
	{
		// store the datastore to disk
		storeParameters(m_propFile);
	}

	public void storeParameters( String propFile ) {
		if (m_Props == null || propFile == null)
			return;
		try
		{
			// Overwrites the file; write errors are ignored.
			FileOutputStream fos = new FileOutputStream(propFile);
			try {
				m_Props.store(fos, null);
			} finally {
				fos.close();
			}
		}
		catch (Exception e)
		{
		}
	}
}
