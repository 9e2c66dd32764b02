/*
 * Holds one group's details for the tape move: the server bridge, the group name, the member
 * name(s), the modification time and an operation id. It has only getters and setters and no
 * logic.
 */
package com.rennonix.ipsan.console.wizard.multinodetapemove;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

public class MNtapemoveWrappedElement 
{
	public GuiSANBridge m_guisb= null;         // Server
	public String 		m_groupName;        // The group name
	public String 		m_groupMember;      // The group member name(s)
	public int    		m_groupTimeStamp;   // The group modification time
	public int    		m_operationID;      // The operation ID
	
	/**
	 * Starts with null references, a time of 0 and an operation id of -1.
	 */
	public MNtapemoveWrappedElement()
	{
		m_guisb           = null;
		m_groupName       = null;
		m_groupMember     = null;
		m_groupTimeStamp  = 0;
		m_operationID     = -1;
	}
	
	public MNtapemoveWrappedElement(GuiSANBridge a_guisb, String a_groupName, String a_groupMember, int a_groupTimeStamp, int a_operationID)
	{
		m_guisb           = a_guisb;
		// The name and member strings are copied with new String, so passing null throws
		// NullPointerException; the setters below do the same.
		m_groupName       = new String(a_groupName);
		m_groupMember     = new String(a_groupMember);
		m_groupTimeStamp  = a_groupTimeStamp;
		m_operationID     = a_operationID;
	}
	
	public GuiSANBridge getGuiSanbridge()
	{
		return m_guisb;
	}
	
	public String getGroupName()
	{
		return m_groupName;
	}
	
	public String getGroupMember()
	{
		return m_groupMember;
	}
	
	public int getGroupTimeStamp()
	{
		return m_groupTimeStamp;
	}
	
	public int getOperationID()
	{
		return m_operationID;
	}
	
	public void setGuiSanbridge(GuiSANBridge a_GuiSANBridge)
	{
		m_guisb = a_GuiSANBridge;
	}
	
	public void setGroupName(String a_groupName)
	{
		m_groupName = new String(a_groupName);
	}
	
	public void setGroupMember(String a_groupMember)
	{
		m_groupMember = new String(a_groupMember);
	}	
	
	public void setGroupTimeStamp(int a_groupTimesStamp)
	{
		m_groupTimeStamp = a_groupTimesStamp;
	}
	
	public void setOperationID(int a_opID)
	{
		m_operationID  = a_opID;
	}
}
