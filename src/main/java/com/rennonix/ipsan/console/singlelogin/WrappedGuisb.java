/*
 * Mutable record that pairs a GuiSANBridge with a return code, finished and forced-to-end flags,
 * three step status values and an error message. Every constructor leaves the flags false, and -1
 * is the return code until one is set.
 */
package com.rennonix.ipsan.console.singlelogin;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

public class WrappedGuisb {
	public GuiSANBridge m_guisb = null;
	public int m_rc = -1;
	public boolean m_finshed = false;
	public boolean m_forcedToEnd = false;
	/**
	 * Step status fields are never set by the constructors, so they start at the int default of 0.
	 */
	public int stepStatus1;
	public int stepStatus2;
	public int stepStatus3;
	public String m_errMsg = null;
	
	public WrappedGuisb(){
		m_guisb = null;
		m_rc = -1;
		m_finshed = false;
		m_forcedToEnd = false;
	}
	
	public WrappedGuisb(GuiSANBridge a_guisb){
		m_guisb = a_guisb;
		m_rc = -1;
		m_finshed = false;
		m_forcedToEnd = false;
	}
	
	/**
	 * The only constructor that takes a starting return code instead of -1.
	 */
	public WrappedGuisb(GuiSANBridge a_guisb, int a_rc){
		m_guisb = a_guisb;
		m_rc = a_rc;
		m_finshed = false;
		m_forcedToEnd = false;
	}
	
	public GuiSANBridge getGuisb(){
		return m_guisb;
	}
	
	public void setGuisb(GuiSANBridge a_guisb){
		m_guisb = a_guisb;
	}
	
	public int getRetCode(){
		return m_rc;
	}
	
	public void setRetCode(int a_retCode){
		m_rc = a_retCode;
	}
	
	public boolean getFinished(){
		return m_finshed;
	}
	
	public void setFinished(boolean a_finished){
		m_finshed = a_finished;
	}
	
	public boolean getForcedToEnd(){
		return m_forcedToEnd;
	}
	
	/**
	 * Sets only the forced-to-end flag and leaves m_finshed unchanged.
	 */
	public void setForcedToEnd(boolean a_finished){
		m_forcedToEnd = a_finished;
	}
}
