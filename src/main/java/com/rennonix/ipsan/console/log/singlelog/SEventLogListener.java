/*
 * Callbacks that receive an SEventLogEvent when the log is ready, reports progress, or changes.
 */
package com.rennonix.ipsan.console.log.singlelog;

import java.util.EventListener;

public interface SEventLogListener extends EventListener {
	 public void eventLogReady(SEventLogEvent e);
	 public void eventLogProgress(SEventLogEvent e);
	 public void eventLogChanged(SEventLogEvent e);
}
