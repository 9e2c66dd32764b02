/*
 * Lets an implementing class supply the help URL for its context.
 */
package com.rennonix.ipsan.console.help;

public interface SupportContextHelp
{
	public String contextHelpURL();
}
