/*
 * Listener interface whose single method receives a CalendarActionEvent when a date is selected.
 */
package com.rennonix.ipsan.console.widget;

import java.util.EventListener;

public interface CalendarActionListener extends EventListener
{
	public void DateSelected(CalendarActionEvent event);
}
