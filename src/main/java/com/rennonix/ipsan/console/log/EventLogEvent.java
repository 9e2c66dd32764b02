/*
 * Carries a notification from an event-log source to its listeners: the GuiSANBridge it concerns
 * plus either a loaded EventLog or a progress string. Whichever of the two is not passed keeps its
 * default.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.util.EventObject;

/**
 * The event object when there's new event logs to be fetched
 */
public class EventLogEvent extends EventObject
{
	EventLog	 m_eventLog = null;
	/**
	 * Defaults to an empty string rather than null, so getProgress on an event built with an
	 * EventLog returns "".
	 */
	String 		 m_strProgress = "";
	GuiSANBridge m_guiSANBridge = null;

	public EventLogEvent(Object source)
	{
		super(source);
	}

	public EventLogEvent(Object source, GuiSANBridge bridge, EventLog eventLog)
	{
		super(source);
		m_guiSANBridge = bridge;
		m_eventLog = eventLog;
	}

	public EventLogEvent(Object source, GuiSANBridge bridge, String strProgress)
	{
		super(source);
		m_guiSANBridge = bridge;
		m_strProgress = strProgress;
	}

	public EventLog getEventLog()
	{
		return m_eventLog;
	}

	public GuiSANBridge getGuiSANBridge(){
		return m_guiSANBridge;
	}
	
	public String getProgress(){
		return m_strProgress;
	}
}
