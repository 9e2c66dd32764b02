/*
 * Declares a lookup that hands out Swing AbstractAction objects by string name.
 */
package com.rennonix.ipsan.console.iface;

import javax.swing.AbstractAction;

public interface IAction {
	public AbstractAction getAction(String name);
}
