/*
 * Tracks whether data encryption is turned on and which key is selected, starting from a default
 * set by setDefaultKeyInfo and changed through setKeyInfo. Key names are fetched over RPC through
 * KeyManager.getKeyListRPC and cached in m_keyNames, while keys accepted by
 * KeyManager.getAuthorizedKey are cached in m_keys so that reselecting them skips authorization.
 * Names must be loaded (loadKeys, getKeyNames or getDefaultDataOption) before setKeyInfo, because
 * a key not found among the loaded names is refused. isOptionChanged and isKeyChanged then compare
 * the current choice with the default.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.KeyManager;
import com.rennonix.ipsan.rpc.ISKey;
import com.rennonix.ipsan.rpc.ISKeyName;
import com.rennonix.ipsan.util.Debug;

import java.awt.Dialog;
import java.util.Vector;

public class DataEncryptionOption
{

	GuiSANBridge m_guisb  = null;
	boolean      m_optionEnabled = false;
	/**
	 * m_keyNames holds ISKeyName entries and stays null until the first load; m_keys holds ISKey
	 * objects already authorized; m_key is the current selection, null while encryption is off or
	 * no key has been chosen.
	 */
	Vector       m_keyNames = null;
	ISKey        m_key      = null;
	Vector       m_keys     = null;
	/**
	 * The default key name from setDefaultKeyInfo; setKeyInfo never changes it, so it stays the
	 * baseline for the change checks.
	 */
	String       m_keyName  = null;
	//----------------------------------------------------------------------------------
	public DataEncryptionOption(GuiSANBridge guisb)
	{
		m_guisb = guisb;
	}
	//----------------------------------------------------------------------------------
	public boolean supportTapeEncryption()
	{
		// Needs both a bridge and server support; a null bridge gives false rather than throwing.
		return (m_guisb != null && m_guisb.xsb.supportTapeEncryption());
	}
	//----------------------------------------------------------------------------------
	public void setDefaultKeyInfo(boolean enable, String keyName)
	{
		m_optionEnabled = enable;
		m_keyName       = keyName;
	}
	//----------------------------------------------------------------------------------
	public String getDefaultKeyName()
	{
		return m_keyName;
	}
	//----------------------------------------------------------------------------------
	public void loadKeys(Dialog dialog)
	{
		Debug.out(3L, "DataEncryptionOption", "loadKeys() parentDlg="+dialog+" m_keyNames="+m_keyNames);
		// Fetching only while the field is null means the first call fixes the list for this
		// object's lifetime: even an empty result leaves a non-null vector, so later calls never
		// retry.
		if(m_keyNames == null)
		{
			m_keyNames = new Vector();
			KeyManager.getKeyListRPC(dialog, m_guisb, m_keyNames);
		}		
	}
	//----------------------------------------------------------------------------------
	public boolean getDefaultDataOption(Dialog dialog)
	{
		loadKeys(dialog);
		// Reports on only if at least one key exists and the stored default flag is set; with no
		// keys, a default of enabled still reports false.
		return (m_keyNames != null&&m_keyNames.size()>0&&m_optionEnabled);
	}
	//----------------------------------------------------------------------------------
	public Vector getKeyNames(Dialog dialog)
	{
		loadKeys(dialog);

		// After loadKeys the list is non-null, so the loop below is safe; an empty list forces the
		// option off, and isOptionEnabled then reports false.
		if(m_keyNames == null || m_keyNames.size() <= 0)
		{
			m_optionEnabled = false;
		}
		// Builds a new vector of plain name strings, so callers can change it without touching the
		// cached ISKeyName list.
		Vector keyNames = new Vector();
		for(int i=0;i<m_keyNames.size();i++)
		{
			keyNames.add(((ISKeyName)m_keyNames.elementAt(i)).keyName);
		}
		
		return keyNames;
	}
	//----------------------------------------------------------------------------------
	public String getKeyName()
	{
		// Unlike getDefaultKeyName, this gives "" instead of null when no key is selected.
		return m_key == null ? "" : m_key.keyName;
	}
	//----------------------------------------------------------------------------------
	public ISKeyName findKeyName(String name)
	{
		Debug.out(3L, "DataEncryptionOption", "findKeyName, keyName="+name+" m_keyNames.size()="+(m_keyNames == null ? 0 : m_keyNames.size()));
		// Returns null for an unloaded or empty list or an invalid name; matching uses equals, so
		// it is exact and case sensitive, and the first match wins.
		if(m_keyNames != null && m_keyNames.size()>0 && isValidStr(name))
		{
			for(int i=0;i<m_keyNames.size();i++)
			{
				Debug.out(3L, "DataEncryptionOption", "findKeyName, keyName("+i+")="+((ISKeyName)m_keyNames.elementAt(i)).keyName);
				if(((ISKeyName)m_keyNames.elementAt(i)).keyName.equals(name)) 
				{
					return (ISKeyName)m_keyNames.elementAt(i);
				}
			}
		}	
		return null;
	}
	//----------------------------------------------------------------------------------
	public ISKey findVerifiedKey(String name)
	{
		if(m_keys != null && m_keys.size()>0 && isValidStr(name))
		{
			for(int i=0;i<m_keys.size();i++)
			{
				ISKey key = (ISKey)m_keys.elementAt(i);
				if(key != null && key.keyName.equals(name)) return key;
			}
		}	
		return null;
	}
	//----------------------------------------------------------------------------------
	public boolean setKeyInfo(Dialog dialog, boolean enable, String keyName)
	{
		Debug.out(3L, "DataEncryptionOption", "setKeyInfo, enableOption="+enable+" keyName="+keyName);
		if(enable)
		{
			Debug.out(3L, "DataEncryptionOption", "setKeyInfo, m_keyName="+m_keyName);
			// Only verify when the option is off, the requested key differs from the default or
			// either name is not valid. Choosing the default key again while the option is on
			// leaves m_key and m_optionEnabled as they were.
			if(!m_optionEnabled||!isValidStr(m_keyName)||!isValidStr(keyName)||!m_keyName.equals(keyName)) 
			{
				// Verification order: a key already authorized in this object, then the loaded
				// name list, then KeyManager.getAuthorizedKey with that entry's password hint. On
				// either failure the method returns false and leaves the current selection and
				// enabled flag unchanged.
				ISKey key = findVerifiedKey(keyName);
				if(key == null)
				{
					ISKeyName keyName2 = findKeyName(keyName);	
					Debug.out(3L, "DataEncryptionOption", "findKeyName="+keyName2);
					if(keyName2 == null) return false;
					key = KeyManager.getAuthorizedKey(dialog, m_guisb, keyName, null, keyName2.passwordHint);
					Debug.out(3L, "DataEncryptionOption", "getAuthorizedKey="+key);
					if(key == null) return false;
					if(m_keys == null)m_keys = new Vector();
					// Caching the authorized key lets a later switch back to this name be found by
					// findVerifiedKey without calling getAuthorizedKey again.
					m_keys.add(key);
				}

				m_optionEnabled = true;
				m_key  = key;
			}
		}
		else
		{
			// Turning the option off always succeeds and drops the selection, but m_keys keeps the
			// authorized keys for a later re-enable.
			m_optionEnabled = false;
			m_key       = null;
		}
		return true;
	}
	//----------------------------------------------------------------------------------
	public boolean isOptionChanged()
	{
		// True when the enabled state differs from what the default implies, a valid default name
		// standing for encryption on. Example: default "k1" with the option now off gives true; no
		// default name with the option now on gives true; default "k1" still on gives false even
		// if the key changed.
		return (isValidStr(m_keyName) && !m_optionEnabled) ||
		       (!isValidStr(m_keyName) && m_optionEnabled);
	}
	//----------------------------------------------------------------------------------
	public boolean isKeyChanged()
	{
		// Reports a different key only while encryption stays on with a valid default, e.g.
		// default "k1" with "k2" selected gives true. If the default key was picked again with
		// nothing changed, setKeyInfo skipped verification, m_key may still be null, and this
		// returns false.
		return (m_optionEnabled && isValidStr(m_keyName) && m_key != null && !m_key.keyName.equals(m_keyName));
	}
	//----------------------------------------------------------------------------------
	public boolean isOptionEnabled()
	{
		return m_optionEnabled;
	}
	//----------------------------------------------------------------------------------
	public ISKey getSelectedKey()
	{
		return m_key;
	}
	//----------------------------------------------------------------------------------
	boolean isValidStr(String str)
	{
		return KeyManager.isValidStr(str);
	}
	//----------------------------------------------------------------------------------
}
