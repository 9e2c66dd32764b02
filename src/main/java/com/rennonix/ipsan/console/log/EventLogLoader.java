/*
 * Chooses a concrete EventLogLoaderBase for one SAN bridge and forwards each instance call to it.
 * When no loader was chosen, calls return 0, false, null or "". The EventLogMode console property
 * is read once at class load. Only in the default server-config mode is the server asked for
 * EventLogInfo; a non-null answer selects EventLogLoaderAX, and every other outcome selects
 * EventLogLoaderA. Static helpers fetch EventLogInfo with retries and delete temporary log files.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.EventLogInfo;
import com.rennonix.ipsan.rpc.GetEventLogInfoRes;

import java.io.File;

/**
 *  Downloads event logs from server.
 */
public class EventLogLoader
{
	public static final int MAX_RECORDS_TO_FETCH = 2048;
	static final int EVENTLOG_MODE_SERVER_CONFIG = 0;
	static final int EVENTLOG_MODE_A = 1;
	static final int EVENTLOG_MODE_AX = 2;
	static final int EVENTLOG_MODE_EX = 3;
	/**
	 * Public and static, so a change affects every loader built afterwards. Any value other than
	 * EVENTLOG_MODE_SERVER_CONFIG makes getExtendedModeSupported return EVENTLOG_MODE_A.
	 */
	public static int m_eventLogMode = EVENTLOG_MODE_SERVER_CONFIG;
	
	EventLogLoaderBase m_eventLogLoader = null;
	protected EventLogInfo m_eventLogInfo = null;
	
	static {
		m_eventLogMode = ConsoleProperty.getParameterInt( "EventLogMode", EVENTLOG_MODE_SERVER_CONFIG );
	}

	public EventLogLoader(GuiSANBridge bridge)
	{
		// As a side effect this also fills m_eventLogInfo, which must be set before the AX loader
		// is built from it.
		int extendedMode = getExtendedModeSupported(bridge);
		switch (extendedMode) {
			case EVENTLOG_MODE_AX:
				m_eventLogLoader = new EventLogLoaderAX(bridge, m_eventLogInfo);
				break;
			case EVENTLOG_MODE_EX:
				break;
			default:
				m_eventLogLoader = new EventLogLoaderA(bridge);
				break;
		}
	}
	
	protected int getExtendedModeSupported(GuiSANBridge bridge)
	{
		if (m_eventLogMode != EVENTLOG_MODE_SERVER_CONFIG)
			return EVENTLOG_MODE_A;
		m_eventLogInfo = getEventLogInfo(bridge);
		// A host that yields null on all three attempts, including one with build number 600 or
		// lower, falls back to the A loader.
		return m_eventLogInfo != null ? EVENTLOG_MODE_AX : EVENTLOG_MODE_A;
	}
	
	/**
	 * Sets the refresh mode
	 * 
	 * @return If the mode has been set.
	 */
	public boolean autoRefreshLog()
	{
		if (m_eventLogLoader != null)
			return m_eventLogLoader.autoRefreshLog();
		return false;
	}
	
	/**
	 * Immediately refreshes the logs from source.
	 */
	public void refreshLog()
	{
		if (m_eventLogLoader != null)
			m_eventLogLoader.refreshLog();
	}
	
	/**
	 * Loads the event logs from source.
	 */
	public void loadLog()   
	{
		if (m_eventLogLoader != null)
			m_eventLogLoader.loadLog();
	}
	
	public long getFirstEventDateTime()
	{
		if (m_eventLogLoader != null)
			return m_eventLogLoader.getFirstEventDateTime();
		return 0;
	}
	
	public long getLastEventDateTime()
	{
		if (m_eventLogLoader != null)
			return m_eventLogLoader.getLastEventDateTime();
		return 0;
	}
	
	/**
	 * Resets the log loader.
	 */
	public void reset()
	{
		if (m_eventLogLoader != null)
			m_eventLogLoader.reset();
	}
	
	/**
	 * Sets the filter option.
	 */
	public void applyEventLogFilter(EventLogOptions eventLogOptions)
	{
		if (m_eventLogLoader != null)
			m_eventLogLoader.applyEventLogFilter(eventLogOptions);
	}
	
	/**
	 * Returns the EventLog in use.
	 */
	public EventLog getEventLog()
	{
		if (m_eventLogLoader != null)
			return m_eventLogLoader.getEventLog();
		return null;
	}

	/**
	 * Returns the progress text during downloading of the event log.
	 */
	public String getProgressString()
	{
		// Returns null when there is no delegate, unlike getSANBridgeName, which falls back to "".
		if (m_eventLogLoader != null)
			return m_eventLogLoader.getProgressString();
		return null;
	}
	
	/**
	 * Returns the name of the GuiSANBridge, which this loader represents.
	 */
	public String getSANBridgeName()
	{
		if (m_eventLogLoader != null)
			return m_eventLogLoader.getSANBridgeName();
		return "";
	}
	
	public void addEventLogListener(EventLogListener listener)
	{
		if (m_eventLogLoader != null)
			m_eventLogLoader.addEventLogListener(listener);
	}
	
	public void removeEventLogListener(EventLogListener listener)
	{
		if (m_eventLogLoader != null)
			m_eventLogLoader.removeEventLogListener(listener);
	}

	/**
	 * Requests the server to return EventLogInfo.
	 * This object will be retrieved by calling the RPC call GetEventLogInfo.
	 */
	public static EventLogInfo getEventLogInfo(GuiSANBridge guiSANBridge) {
		EventLogInfo einfo = null;
		
		// try up to 3 times
		int retries = 3;
		// Post-decrement allows exactly three attempts: the check passes with retries at 3, 2 and
		// 1 and fails at 0. The loop also stops as soon as a non-null info arrives.
		while (einfo == null && retries-- > 0) {
			einfo = _getEventLogInfo(guiSANBridge);
		}

		return einfo;
	}

	private static EventLogInfo _getEventLogInfo(GuiSANBridge guiSANBridge) {
		EventLogInfo einfo = null;
		
		try {
			SANHost sanHost = guiSANBridge.getHost();

			// For build 600 or lower, null is returned without any RPC, so every retry gives null
			// as well.
			if (sanHost.getBuildNumber() <= 600) {
				return null;
			}

			GetEventLogInfoRes res = null;
			if (sanHost.getRPCServer() != null) {
				res = sanHost.getRPCServer().SANConsoleRPCGetEventLogInfo_1(sanHost.getHandle());
			}

			// Only msgCode 0 with a non-null payload counts as success. A non-zero code is printed
			// and null is returned, which lets the caller retry.
			if (res != null && res.msgCode == 0 && res.eventLogInfo != null) {
				einfo = res.eventLogInfo;
			} else {
				if (res != null) System.out.println("GetEventLogInfo error, error=" + res.msgCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return einfo;
	}
	
	public static void cleanupTmpFiles()
	{
		// Delete leftover temporary log files
		File f = new File("Message/log");
		File fList[] = f.listFiles();
		if (fList != null) {
			for (int i = 0; i < fList.length; i++) {
				fList[i].delete();
			}
		}
	}
	
}
