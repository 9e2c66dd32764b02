/*
 * JTabbedPane whose getInsets always returns zero on every side in place of any border insets.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.awt.Insets;

import javax.swing.JTabbedPane;

class NASSharingDialogTabbedPane extends JTabbedPane {
	
	private final NASSharingDialog owner;

	NASSharingDialogTabbedPane(NASSharingDialog owner) 
	{
		this.owner	= owner;
	}

	public Insets getInsets() {
		return new Insets(0, 0, 0, 0);
	}

}
