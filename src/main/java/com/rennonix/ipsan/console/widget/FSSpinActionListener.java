/*
 * Listener with separate spin-up and spin-down callbacks, each receiving a plain EventObject.
 */
package com.rennonix.ipsan.console.widget;

import java.util.EventListener;
import java.util.EventObject;

public interface FSSpinActionListener extends EventListener
{
	public void FSSpinUpEvent(EventObject arg0);

	public void FSSpinDownEvent(EventObject arg0);
}
