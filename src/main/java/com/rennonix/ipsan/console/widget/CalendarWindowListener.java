/*
 * Listener interface whose single method receives a plain EventObject when the calendar window
 * loses focus.
 */
package com.rennonix.ipsan.console.widget;

import java.util.EventListener;
import java.util.EventObject;

public interface CalendarWindowListener extends EventListener {
	public void CalendarWindowFocusLost(EventObject event);
}
