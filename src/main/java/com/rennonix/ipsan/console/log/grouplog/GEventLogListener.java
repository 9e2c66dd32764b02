/*
 * Callbacks that GEventLogLoader fires: progress during retrieval, ready after the first load,
 * changed after each later load.
 */
package com.rennonix.ipsan.console.log.grouplog;

import java.util.EventListener;

public interface GEventLogListener extends EventListener {

	void eventLogReady(GEventLogEvent e);
	void eventLogProgress(GEventLogEvent e);
	void eventLogChanged(GEventLogEvent e);
}
