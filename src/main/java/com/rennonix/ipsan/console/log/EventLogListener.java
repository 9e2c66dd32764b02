package com.rennonix.ipsan.console.log;

import java.util.EventListener;

/**
 * Callbacks for log readiness, source changes and progress text, each given an EventLogEvent.
 */
public interface EventLogListener extends EventListener
{
	public void eventLogReady (EventLogEvent e);
	public void eventLogChanged(EventLogEvent e); // The event log getting event source is changed.
	public void eventLogProgress(EventLogEvent e);
}
