/*
 * Event object handed to GEventLogListener callbacks. It carries either the loaded group log or a
 * progress text; the other field keeps its null or "" default.
 */
package com.rennonix.ipsan.console.log.grouplog;

import java.util.EventObject;

public class GEventLogEvent extends EventObject {
	
	private GEventLog eventLog = null;
	private String progress = "";
	
	public GEventLogEvent(Object source) {
		super(source);
	}

	public GEventLogEvent(Object source, GEventLog eventLog) {
		super(source);
		this.eventLog = eventLog;
	}
	
	public GEventLogEvent(Object source, String progress) {
		super(source);
		this.progress = progress;
	}
	
	public GEventLog getEventLog() {
		return eventLog;
	}

	public String getProgress() {
		return progress;
	}
	
}
