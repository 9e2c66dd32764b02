package com.rennonix.ipsan.console.xmlnode;

import java.util.EventListener;

/**
 * Implementors should be able to handle new data event
 */
public interface RuntimeDataListener extends EventListener {
	/**
	 * Runs on the thread that calls fireNewDataEvent, once for each event.
	 */
	public void newDataReady(RuntimeDataEvent evt);
}
