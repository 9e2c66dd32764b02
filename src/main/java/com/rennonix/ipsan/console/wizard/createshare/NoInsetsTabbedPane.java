/*
 * A tabbed pane that reports zero insets on every side, whatever its border or look.
 */
package com.rennonix.ipsan.console.wizard.createshare;

import java.awt.Insets;

import javax.swing.JTabbedPane;

class NoInsetsTabbedPane extends JTabbedPane
{
	private final AssignWindowsClientPanel panel;

	NoInsetsTabbedPane(AssignWindowsClientPanel p)
	{
		panel = p;
	}

	public Insets getInsets()
	{
		return new Insets(0, 0, 0, 0);
	}
}
