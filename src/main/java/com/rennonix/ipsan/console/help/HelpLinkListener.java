/*
 * Callback interface that receives HelpLinkEvent notifications through the standard EventListener
 * pattern.
 */
package com.rennonix.ipsan.console.help;

import java.util.EventListener;

public interface HelpLinkListener extends EventListener {
	void helpLinkUpdated(HelpLinkEvent e);
}
