/*
 * Holds one iSCSI initiator as public mutable fields: name, IP and three flags, all overwritten
 * together by the single constructor, so null arguments are stored as given.
 */
package com.rennonix.ipsan.console.wizard.common;

public class ISCSIInitiatorInfo {
	public String m_initiatorName = "";
	public String m_ip = "";
	public boolean m_isSelected = false;
	public boolean m_isAddedByUser = false;
	public boolean m_isAssigned = false;

	public ISCSIInitiatorInfo( String initiatorName, String ip, boolean isSelected, boolean isAddedByUser, boolean isAssigned ) {
		m_initiatorName = initiatorName;
		m_ip = ip;
		m_isSelected = isSelected;
		m_isAddedByUser = isAddedByUser;
		m_isAssigned = isAssigned;
	}

}
