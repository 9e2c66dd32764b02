/*
 * Keeps one process-wide Properties table of console settings. loadProperties fills it from
 * IPStorConsole.cfg and then IPStorConsole.custom in the working directory. The getters read the
 * table and setParameter changes it. storeParameters writes the whole table back to
 * IPStorConsole.custom. Any exception during loading ends it silently, so a missing cfg file also
 * means the custom file is skipped.
 */
package com.rennonix.ipsan.console.util;

import com.rennonix.ipsan.util.Debug;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class ConsoleProperty {
	
	private static Properties	consoleProp = new Properties();
	
	public static void loadProperties() {
		FileInputStream	fis = null;
		try {
			fis = new FileInputStream( "IPStorConsole.cfg" );
			consoleProp.load( fis );
			fis.close();
			fis = new FileInputStream( "IPStorConsole.custom" );
			// Loading into the same table lets custom keys override cfg keys of the same name.
			consoleProp.load( fis );
			fis.close();
			Debug.out( 2L, "CP0001", "Loaded Properties : "+consoleProp );
		} catch(Exception e) {
		} finally {
			if(fis != null) try { fis.close(); } catch(Exception ex) {}
		}
	}
	
	public static String getParameter(String key, String ret) {
		String str = getParameter(key);
		// getParameter never returns null, so an absent key and an empty value both give the
		// default.
		if(str.length() <= 0) return ret;
		return str;
	}

	public static String getParameter(String key){
		String str = (String)consoleProp.get(key);
		
		if (str != null) {
		   try {
			  // expand a %name% reference from the system properties
			  int nIndex1 = str.indexOf('%');
			  int nIndex2 = -1;
			   
			  if (nIndex1 != -1) {
				 // Only the first %...% pair is expanded; e.g. "%user.home%/logs" becomes the
				 // user.home system property followed by "/logs". An undefined property is
				 // appended as the text "null".
				 nIndex2 = str.indexOf('%', nIndex1+1);
				
				 if (nIndex2 != -1) {
					String strEnv   = str.substring(nIndex1+1, nIndex2);
				 String strValue = System.getProperty(strEnv);
				
				 StringBuffer strBuf = new StringBuffer(str.substring(0, nIndex1)); 
				 strBuf.append(strValue);                
				 strBuf.append(str.substring(nIndex2+1));
				
				 str = strBuf.toString();
				}
			   }
		   } catch(Exception e) {
				e.printStackTrace();
		   }
		}
		
		if(str == null ) str = "";
		return str;
	}
	
	public static int getParameterInt(String id, int ret) {
		String str = getParameter(id);
		// The default comes back when the key is absent or empty, and also when the trimmed text
		// does not parse, e.g. "12a".
		if(str.length() <= 0) return ret;
		
		str = str.trim();
		int nRet = ret;
		try {
			nRet = Integer.parseInt(str);
		} catch(Exception e) {
		}

		return nRet;
	}
	
	public static double getParameterDouble(String id, double ret) {
		String str = getParameter(id);
		if(str.length() <= 0) return ret;
		
		str = str.trim();
		double nRet = ret;
		try {
			nRet = Double.parseDouble(str);
		} catch(Exception e) {
		}

		return nRet;
	}
	
	public static boolean getParameterBoolean(String id) {
		return getParameterBoolean(id, false);
	}

	public static boolean getParameterBoolean(String id, boolean ret) {
		String str = getParameter(id);
		if(str.length() <= 0) return ret;
		str = str.trim();
		boolean nRet = ret;
		try {
			// Boolean(String) is true only for "true" in any case. A value such as "yes" therefore
			// returns false, not the default.
			nRet = new Boolean(str).booleanValue();
		} catch(Exception e) {
		}

		return nRet;
	}
	
	public static void setParameter(String key, String value) {
		consoleProp.setProperty(key, value);
	}
	
	public static void storeParameters() {
		FileOutputStream fos = null;
		try {
			String confFile = "IPStorConsole.custom";
			fos = new FileOutputStream(confFile);
			// The whole table is stored, so values that came from the cfg file are copied into the
			// custom file too.
			consoleProp.store(fos, null);
			fos.close();
		} catch(Exception e) {
		} finally {
			if(fos != null) try { fos.close(); } catch(Exception ex) {}
		}
	}

	public static Vector getParametersByPrefix(String pattern) {
		Vector	paramList = new Vector();

		String[]	pair = null;
		Enumeration	enumKey = consoleProp.keys();
		String		key = null;

		while(enumKey.hasMoreElements()) {
			key = (String) enumKey.nextElement();
			if(key.startsWith(pattern)) {
				pair = new String[2];
				pair[0] = key.trim();
				// The value goes through getParameter, so %name% references in matching entries
				// are expanded.
				pair[1] = getParameter(pair[0]);
				paramList.add(pair);
			}
		}

		return paramList;
	}
	
}
