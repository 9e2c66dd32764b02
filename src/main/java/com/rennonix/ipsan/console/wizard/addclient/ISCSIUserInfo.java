/*
 * Plain holder of one iSCSI user name with selected and assigned flags; the one-argument
 * constructor leaves both flags false.
 */
package com.rennonix.ipsan.console.wizard.addclient;

public class ISCSIUserInfo {
	public String m_name = ""; // User name
	public boolean m_isSelected = false;
	public boolean m_isAssigned = false;

	public ISCSIUserInfo(String name) {
		this(name, false, false);
	}
	
	public ISCSIUserInfo(String name, boolean isSelected, boolean isAssigned) {
		this.m_name = name;
		this.m_isSelected = isSelected;
		this.m_isAssigned = isAssigned;
	}
}
